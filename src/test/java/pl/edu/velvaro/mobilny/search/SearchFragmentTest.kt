/*
 * Exercises the search screen against StandInScreens: grouped results, paging within one result
 * tab, an empty result, and navigation from unit and course rows. The @Before hook adds students
 * to standIn.state before start(), so the server has them from the first request. Each test then
 * searches through session.search and inspects the adapter items returned by searchItems.
 */
package pl.edu.velvaro.mobilny.search

import app.search.LoadMoreAction
import app.search.model.GroupHeaderItem
import app.search.model.PersonSelection
import app.search.model.UnitItem
import app.search.model.CourseItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.base.adapters.LoadMoreItem
import pl.edu.velvaro.mobilny.base.adapters.PlaceholderItem
import pl.edu.velvaro.mobilny.search.views.SelectorView
import pl.edu.velvaro.mobilny.units.UnitFragment
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.employeetests.StandInScreens

/**
 * The search screen, opened from home, against the API stand-in. Its person rows open the person as
 * UserDisplayFragmentTest walks them.
 */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    /**
     * Not started here, unlike the other screen tests: addStudents starts it after adding the
     * data.
     */
    private val session = StandInScreens()

    @Before
    fun addStudents() {
        // Twelve students named Ewa: more than one page (10) of one group.
        val template = session.standIn.state.users["2001"]!!
        for (i in 1..12) {
            // Ids are built by string concatenation, not arithmetic: i = 1 gives "301", i = 12
            // gives "3012".
            session.standIn.state.users["30$i"] = template.deepCopy().put("id", "30$i").put("first_name", "Ewa").put("last_name", "Test$i")
        }
        session.start()
    }

    @After
    fun stop() = session.stop()

    private fun items(fragment: SearchFragment) = session.searchItems(fragment)

    @Test
    fun groupsShowTwoUnderAllThenATabShowsAPageAndLoadMoreAppendsTheNext() {
        val fragment = session.search("ewa")
        // Results arrive asynchronously, so the test waits for the first person row before
        // counting.
        session.idleUntil { items(fragment).any { it is PersonSelection } }
        // Three items on the first tab: a group header first and, per the test name, two persons
        // of that group.
        assertEquals(3, items(fragment).size)
        assertTrue(items(fragment)[0] is GroupHeaderItem)

        // Tab 1 shows a single group, which pages by ten; twelve matches therefore leave a
        // LoadMoreItem at the end.
        fragment.requireView().requireViewById<SelectorView>(R.id.selectorView).tab(1).performClick()
        assertEquals(10, items(fragment).count { it is PersonSelection })
        assertTrue(items(fragment).last() is LoadMoreItem)

        val viewModel = fragment.viewModel
        // Asks the view model for the next page directly instead of clicking the LoadMoreItem row.
        viewModel.loadMore(LoadMoreAction(viewModel, null))
        session.idleUntil { items(fragment).count { it is PersonSelection } == 12 }
        // A size of 12 with 12 persons means the list now holds only persons: no header and no
        // LoadMoreItem remain.
        assertEquals(12, items(fragment).size)
    }

    @Test
    fun nothingFoundShowsTheEmptyMessage() {
        val fragment = session.search("zzz")
        // An empty result yields exactly one placeholder item and no headers.
        assertEquals(listOf(PlaceholderItem(R.string.message_no_results)), items(fragment))
    }

    @Test
    fun unitAndCourseRowsOpenTheirScreens() {
        // searchRow returns the view of the first row matching the predicate; clicking it
        // navigates to the unit.
        session.searchRow(session.search("mathematics")) { it is UnitItem }.performClick()
        val unit = session.await { session.current() as? UnitFragment }
        assertEquals("W1", unit.requireArguments().getString("UNIT_ID"))

        // Back returns to search, so the second search starts from the same screen as the first.
        session.activity.onBackPressed()
        session.searchRow(session.search("analysis")) { it is CourseItem }.performClick()
        val course = session.await { session.current() as? CourseFragment }
        assertEquals("MAT101", course.requireArguments().getString("COURSE_ID"))
    }
}
