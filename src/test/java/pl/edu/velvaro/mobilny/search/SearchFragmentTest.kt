package pl.edu.velvaro.mobilny.search

import pl.edu.velvaro.mobilny.usosapi.signInThroughStandIn
import android.os.Looper
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.preference.PreferenceManager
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
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.base.adapters.LoadMoreItem
import pl.edu.velvaro.mobilny.base.adapters.PlaceholderItem
import pl.edu.velvaro.mobilny.search.views.SelectorView
import pl.edu.velvaro.mobilny.units.UnitFragment
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.usosapi.ApiSettings
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import stubs.usosapi.UsosApiStandIn

/** The search screen in the app's activity against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class SearchFragmentTest {
    private lateinit var standIn: UsosApiStandIn
    private lateinit var activity: MainActivity

    @Before
    fun signIn() {
        standIn = UsosApiStandIn.start()
        // Twelve students named Ewa: more than one page (10) of one group.
        val template = standIn.state.users["2001"]!!
        for (i in 1..12) {
            standIn.state.users["30$i"] = template.deepCopy().put("id", "30$i").put("first_name", "Ewa").put("last_name", "Test$i")
        }
        val context = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(ApiSettings.BASE_URL, standIn.baseUrl).commit()
        context.getSharedPreferences("changelog", 0).edit().putBoolean("nfc", true).putBoolean("admdocs", true)
            .putBoolean("attendance", true).commit()
        UsosApi.init(context)
        runBlocking {
            signInThroughStandIn()
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun stop() = standIn.stop()

    private fun search(query: String): SearchFragment {
        val fragment = SearchFragment().apply { arguments = bundleOf("FILTER_TEXT" to query) }
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitNow()
        return fragment
    }

    private fun items(fragment: SearchFragment) = (fragment.recyclerView.adapter as? SearchAdapter)?.items.orEmpty()

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun groupsShowTwoUnderAllThenATabShowsAPageAndLoadMoreAppendsTheNext() {
        val fragment = search("ewa")
        waitFor { items(fragment).any { it is PersonSelection } }
        assertEquals(3, items(fragment).size)
        assertTrue(items(fragment)[0] is GroupHeaderItem)

        fragment.requireView().requireViewById<SelectorView>(R.id.selectorView).tab(1).performClick()
        assertEquals(10, items(fragment).count { it is PersonSelection })
        assertTrue(items(fragment).last() is LoadMoreItem)

        val viewModel = fragment.viewModel
        viewModel.loadMore(LoadMoreAction(viewModel, null))
        waitFor { items(fragment).count { it is PersonSelection } == 12 }
        assertEquals(12, items(fragment).size)
    }

    @Test
    fun nothingFoundShowsTheEmptyMessage() {
        val fragment = search("zzz")
        waitFor { fragment.viewModel.model.value?.query == "zzz" }
        assertEquals(listOf(PlaceholderItem(R.string.message_no_results)), items(fragment))
    }

    @Test
    fun unitAndCourseRowsOpenTheirScreens() {
        clickFirstRow(search("mathematics")) { it is UnitItem }
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is UnitFragment }
        val unit = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as UnitFragment
        assertEquals("W1", unit.requireArguments().getString("UNIT_ID"))

        clickFirstRow(search("analysis")) { it is CourseItem }
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is CourseFragment }
        val course = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as CourseFragment
        assertEquals("MAT101", course.requireArguments().getString("COURSE_ID"))
    }

    private fun clickFirstRow(fragment: SearchFragment, row: (Any) -> Boolean) {
        waitFor { items(fragment).any(row) }
        val adapter = fragment.recyclerView.adapter as SearchAdapter
        val position = adapter.items.indexOfFirst(row)
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        holder.itemView.performClick()
    }

    @Test
    fun studentAndEmployeeRowsOpenThePerson() {
        val fragment = search("zieli")
        waitFor { items(fragment).any { it is EmployeeItem } }
        val adapter = fragment.recyclerView.adapter as SearchAdapter
        val position = adapter.items.indexOfFirst { it is EmployeeItem }
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        (holder.itemView as PersonCardView).personView.getChildAt(0).performClick()
        waitFor { activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is UserDisplayFragment }
        val person = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as UserDisplayFragment
        assertEquals("1002", person.requireArguments().getString("USER_ID"))

        val students = search("kowal")
        waitFor { items(students).any { it is PersonSelection } }
        val studentAdapter = students.recyclerView.adapter as SearchAdapter
        val row = studentAdapter.onCreateViewHolder(FrameLayout(activity), studentAdapter.getItemViewType(1))
        studentAdapter.onBindViewHolder(row, 1)
        (row.itemView as UserCardView).personView.getChildAt(0).performClick()
        waitFor { (activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as? UserDisplayFragment)?.arguments?.getString("USER_ID") == "2001" }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragment_container) is UserDisplayFragment)
    }
}
