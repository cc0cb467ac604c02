/*
 * Opens the test node view for a course test and a user, starting the view at the test's root
 * node.
 */
package app.exams

import androidx.core.os.bundleOf

import app.timetable.picker.showFragment

import pl.edu.velvaro.mobilny.UsosApiModels.crstests.CourseTest
import pl.edu.velvaro.mobilny.employeetests.TestNodesFragment

import androidx.fragment.app.FragmentManager

class TestNodesLauncher(
  private val test: CourseTest,
  private val userId: String,
  private val fragmentManager: FragmentManager
) {
  fun launch() {
    // The root and current node keys both take the root's nodeId, which is null when the test has
    // no root.
    TestNodesFragment().also { fragment ->
      fragment.arguments = (bundleOf(
        "TEST_ROOT_NODE_ID" to test.root?.nodeId,
        "TEST_NODE_CURRENT" to test.root?.nodeId,
        "TEST_USER_ID" to userId
      ))
    }.also { showFragment(it, fragmentManager, true) }
  }
}
