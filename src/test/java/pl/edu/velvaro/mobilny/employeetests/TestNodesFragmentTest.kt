package pl.edu.velvaro.mobilny.employeetests

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.tests.views.PointChartView

/**
 * A student's test tree, opened from home through search and the student's tests (its header opens
 * the course as CourseFragmentTest walks it).
 */
@RunWith(RobolectricTestRunner::class)
class TestNodesFragmentTest {
    private val s = StandInScreens().start()

    @After
    fun stop() = s.stop()

    /** Texts of each row of the shown tree. */
    private fun rows(tree: TestNodesFragment): List<List<String>> = s.testTreeRows(tree).map { s.texts(it) }

    /** Taps row [index] of [tree] and returns the subnode's tree. */
    private fun openRow(tree: TestNodesFragment, index: Int): TestNodesFragment {
        s.testTreeRows(tree)[index].performClick()
        // !== tree keeps the wait from returning the old tree, which is still resumed until
        // navigation happens.
        return s.await { (s.current() as? TestNodesFragment)?.takeIf { it !== tree && it.isResumed } }
    }

    @Test
    fun rootTotalsThenSubnodeWithTheStudentsPoints() {
        val tree = s.openTestTree()
        val root = rows(tree)
        // Course name, the node's name and the maximum of the node and all below it (20 + 10 + 10).
        assertEquals(listOf("Mathematical Analysis I", "Tests", "Up to 40 pts"), root[0])
        // The second text is empty because the folder row shows no points of its own.
        assertEquals(listOf("Test 1", ""), root[1])
        assertEquals(listOf("Tests grade", "Hidden from students", "4.5"), root[2])

        val folder = openRow(tree, 1)
        assertEquals("7002", folder.requireArguments().getString("TEST_NODE_CURRENT"))
        val rows = rows(folder)
        assertEquals(listOf("Test 1", "Up to 40 pts"), rows[0])
        // drop(1) skips the header row, leaving only the subnodes.
        assertEquals(listOf(listOf("Task 1", "8 pts"), listOf("Task 2", "7 pts")), rows.drop(1))
    }

    @Test
    fun taskChartCountsTheStudentsPointsInBuckets() {
        val task = openRow(openRow(s.openTestTree(), 1), 1)
        // Waits until the list has rows, so the chart is bound before it is read.
        s.testTreeRows(task)
        val chart = task.requireView().findViewById<PointChartView>(R.id.test_node_chart)!!
        // 0-10 points in buckets 1.2 wide; the stand-in's 6.5 and 8 fall into two of them.
        val description = chart.contentDescription.toString()
        assertTrue(description, "[6.0; 7.2): 1" in description && "[7.2; 8.4): 1" in description)
        // 0-10 points in buckets 1.2 wide needs ceil(10 / 1.2) = 9 buckets, from [0; 1.2) to [9.6;
        // 10.8).
        assertEquals(9, description.count { it == '[' })
    }
}
