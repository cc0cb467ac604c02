package app.mobile.client.ui.tests

import androidx.core.os.bundleOf
import app.mobile.client.ui.tests.list.TestNodeChild
import app.timetable.picker.showFragment
import pl.edu.velvaro.mobilny.employeetests.TestNodesFragment

/** Opens a subnode in a new test tree screen, keeping the root and the student of [fragment]. */
class TestNodesClickListener(private val fragment: TestNodesFragment) {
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
