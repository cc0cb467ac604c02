package pl.edu.velvaro.mobilny.search

import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import app.search.LoadMoreAction
import app.search.items.SearchAdapter
import app.search.model.GroupHeaderItem
import app.search.model.PersonSelection
import app.search.model.UnitItem
import app.search.model.CourseItem
import app.search.model.EmployeeItem
import app.search.items.PersonCardView
import app.search.items.UserCardView
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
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

/** The search screen in the app's activity against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    private val session = StandInScreens().start()

    @Before
    fun addStudents() {
        // Twelve students named Ewa: more than one page (10) of one group.
        val template = session.standIn.state.users["2001"]!!
        for (i in 1..12) {
            session.standIn.state.users["30$i"] = template.deepCopy().put("id", "30$i").put("first_name", "Ewa").put("last_name", "Test$i")
        }
    }

    @After
    fun stop() = session.stop()

    private fun search(query: String): SearchFragment {
        val fragment = SearchFragment().apply { arguments = bundleOf("FILTER_TEXT" to query) }
        session.show(fragment)
        return fragment
    }

    private fun items(fragment: SearchFragment) = (fragment.recyclerView.adapter as? SearchAdapter)?.items.orEmpty()

    /** The row at [position] as the list would show it. */
    private fun rowView(fragment: SearchFragment, position: Int): View {
        val adapter = fragment.recyclerView.adapter as SearchAdapter
        val holder = adapter.onCreateViewHolder(FrameLayout(session.activity), adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        return holder.itemView
    }

    @Test
    fun groupsShowTwoUnderAllThenATabShowsAPageAndLoadMoreAppendsTheNext() {
        val fragment = search("ewa")
        session.idleUntil { items(fragment).any { it is PersonSelection } }
        assertEquals(3, items(fragment).size)
        assertTrue(items(fragment)[0] is GroupHeaderItem)

        fragment.requireView().requireViewById<SelectorView>(R.id.selectorView).tab(1).performClick()
        assertEquals(10, items(fragment).count { it is PersonSelection })
        assertTrue(items(fragment).last() is LoadMoreItem)

        val viewModel = fragment.viewModel
        viewModel.loadMore(LoadMoreAction(viewModel, null))
        session.idleUntil { items(fragment).count { it is PersonSelection } == 12 }
        assertEquals(12, items(fragment).size)
    }

    @Test
    fun nothingFoundShowsTheEmptyMessage() {
        val fragment = search("zzz")
        session.idleUntil { fragment.viewModel.model.value?.query == "zzz" }
        assertEquals(listOf(PlaceholderItem(R.string.message_no_results)), items(fragment))
    }

    @Test
    fun unitAndCourseRowsOpenTheirScreens() {
        clickFirstRow(search("mathematics")) { it is UnitItem }
        session.idleUntil { session.current() is UnitFragment }
        val unit = session.current() as UnitFragment
        assertEquals("W1", unit.requireArguments().getString("UNIT_ID"))

        clickFirstRow(search("analysis")) { it is CourseItem }
        session.idleUntil { session.current() is CourseFragment }
        val course = session.current() as CourseFragment
        assertEquals("MAT101", course.requireArguments().getString("COURSE_ID"))
    }

    private fun clickFirstRow(fragment: SearchFragment, row: (Any) -> Boolean) {
        session.idleUntil { items(fragment).any(row) }
        rowView(fragment, items(fragment).indexOfFirst(row)).performClick()
    }

    @Test
    fun studentAndEmployeeRowsOpenThePerson() {
        val fragment = search("zieli")
        session.idleUntil { items(fragment).any { it is EmployeeItem } }
        (rowView(fragment, items(fragment).indexOfFirst { it is EmployeeItem }) as PersonCardView).personView.getChildAt(0).performClick()
        session.idleUntil { session.current() is UserDisplayFragment }
        val person = session.current() as UserDisplayFragment
        assertEquals("1002", person.requireArguments().getString("USER_ID"))

        val students = search("kowal")
        session.idleUntil { items(students).any { it is PersonSelection } }
        (rowView(students, 1) as UserCardView).personView.getChildAt(0).performClick()
        session.idleUntil { (session.current() as? UserDisplayFragment)?.arguments?.getString("USER_ID") == "2001" }
        assertTrue(session.current() is UserDisplayFragment)
    }
}
