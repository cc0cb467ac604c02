package pl.edu.velvaro.mobilny.employeetests

import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.tests.views.PointChartView

@RunWith(RobolectricTestRunner::class)
class TestNodesFragmentTest {
    private lateinit var s: StandInScreens

    @Before
    fun start() {
        s = StandInScreens().start()
    }

    @After
    fun stop() = s.stop()

    private fun open(node: String, user: String?) = s.show(TestNodesFragment().apply {
        arguments = bundleOf("TEST_ROOT_NODE_ID" to "7001", "TEST_NODE_CURRENT" to node, "TEST_USER_ID" to user)
    })

    /** Texts of each row of the shown list, once it has rows. */
    private fun rows(): List<List<String>> = s.await {
        val list = s.screen().requireView().findViewById<RecyclerView>(R.id.tests_list)!!
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        (0 until list.childCount).map { s.texts(list.getChildAt(it)) }.takeIf { it.isNotEmpty() }
    }

    @Test
    fun rootTotalsThenSubnodeWithTheStudentsPoints() {
        open("7001", "2001")
        val root = rows()
        // Course name, the node's name and the maximum of the node and all below it (20 + 10 + 10).
        assertEquals(listOf("Mathematical Analysis I", "Tests", "Up to 40 pts"), root[0])
        assertEquals(listOf("Test 1", ""), root[1])
        assertEquals(listOf("Tests grade", "Hidden from students", "4.5"), root[2])

        s.await { s.screen().requireView().findViewById<RecyclerView>(R.id.tests_list)!!.getChildAt(1) }.performClick()
        s.await { (s.screen() as? TestNodesFragment)?.takeIf { it.arguments?.getString("TEST_NODE_CURRENT") == "7002" } }
        val folder = rows()
        assertEquals(listOf("Test 1", "Up to 40 pts"), folder[0])
        assertEquals(listOf(listOf("Task 1", "8 pts"), listOf("Task 2", "7 pts")), folder.drop(1))
    }

    @Test
    fun taskChartCountsTheStudentsPointsInBuckets() {
        open("7003", null)
        rows()
        val chart = s.screen().requireView().findViewById<PointChartView>(R.id.test_node_chart)!!
        // 0-10 points in buckets 1.2 wide; the stand-in's 6.5 and 8 fall into two of them.
        val description = chart.contentDescription.toString()
        assertTrue(description, "[6.0; 7.2): 1" in description && "[7.2; 8.4): 1" in description)
        assertEquals(9, description.count { it == '[' })
    }
}
