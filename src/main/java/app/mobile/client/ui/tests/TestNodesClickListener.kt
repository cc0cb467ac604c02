package app.mobile.client.ui.tests

import androidx.core.os.bundleOf
import app.mobile.client.ui.tests.list.TestNodeChild
import app.mobile.client.ui.tests.list.TestNodeHeader
import app.timetable.picker.showFragment
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.employeetests.TestNodesFragment

/**
 * Opens a subnode in a new test tree screen, keeping the root and the student of [fragment]; the
 * header opens its course when it names the course and the term.
 */
class TestNodesClickListener(private val fragment: TestNodesFragment) {
    fun onHeaderClick(header: TestNodeHeader) {
        if (header.courseId.isNullOrEmpty() || header.termId.isNullOrEmpty()) return
        CourseFragment().also {
            it.arguments = bundleOf("COURSE_ID" to header.courseId, "TERM_ID" to header.termId)
        }.also { showFragment(it, fragment.parentFragmentManager, true) }
    }

    fun onNodeClick(node: TestNodeChild) {
        TestNodesFragment().also {
            it.arguments = bundleOf(
                "TEST_ROOT_NODE_ID" to node.rootId,
                "TEST_NODE_CURRENT" to node.id,
                "TEST_NODE_TITLE" to node.name,
                "TEST_USER_ID" to fragment.arguments?.getString("TEST_USER_ID")
            )
        }.also { showFragment(it, fragment.parentFragmentManager, true) }
    }
}
