package pl.edu.velvaro.mobilny.employeetests

import pl.edu.velvaro.mobilny.usosapi.signInThroughStandIn
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.SearchView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import app.search.items.SearchAdapter
import app.search.items.UserCardView
import app.search.model.PersonSelection
import org.junit.Assert.assertTrue
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.search.SearchFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment
import pl.edu.velvaro.mobilny.userdisplay.views.ExamineeTestsList
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.usosapi.ApiSettings
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import stubs.usosapi.UsosApiStandIn

/**
 * Signs in to the API stand-in as the lecturer, starts the app's main activity at home and walks
 * to its screens through the taps a user makes.
 */
class StandInScreens {
    val app: Application = RuntimeEnvironment.getApplication()
    val standIn: UsosApiStandIn = UsosApiStandIn.start()
    lateinit var activity: MainActivity

    fun start(): StandInScreens = runBlocking {
        // commit() writes synchronously, so the base URL is stored before UsosApi.init reads the
        // preferences.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(ApiSettings.BASE_URL, standIn.baseUrl).commit()
        app.getSharedPreferences("changelog", 0).edit().putBoolean("nfc", true).putBoolean("admdocs", true)
            .putBoolean("attendance", true).commit()
        UsosApi.init(app)
        signInThroughStandIn()
        // The activity is built only after sign-in, so it opens signed in at home.
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Inside runBlocking, plain this is the coroutine scope, so the label is needed to return
        // this object.
        this@StandInScreens
    }

    fun show(fragment: Fragment) {
        // commitNow puts the fragment in place before the call returns.
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitNow()
    }

    fun current(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** Runs the main looper until [done] holds, waiting for the stand-in's answers. */
    fun <T> await(done: () -> T?): T {
        // 200 tries 50 ms apart, about 10 s plus idle time, before it gives up.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            // An exception from done counts as "not yet", the same as null. Lookups on views that
            // are not yet inflated simply retry.
            runCatching(done).getOrNull()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /**
     * takeIf turns false into null so that await keeps waiting.
     */
    fun idleUntil(done: () -> Boolean) = await { done().takeIf { it } }

    /** Visible texts under [view], in order. */
    fun texts(view: View): List<String> = when {
        // A hidden view's whole subtree is skipped, including visible children.
        view.visibility != View.VISIBLE -> listOf()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    /**
     * Types [query] into the search screen: from home through the toolbar's search action, then the
     * search screen's own action opens the field.
     */
    fun search(query: String): SearchFragment {
        val menu = activity.findViewById<Toolbar>(R.id.toolbar)!!.menu
        // The toolbar action is tapped from home only. When the search screen is already shown,
        // only its field is opened.
        if (current() !is SearchFragment) {
            await { (current() as? DashboardFragment)?.takeIf { it.isResumed } }
            assertTrue(menu.findItem(R.id.action_search).isVisible)
            menu.performIdentifierAction(R.id.action_search, 0)
        }
        val search = await { (current() as? SearchFragment)?.takeIf { it.isResumed } }
        menu.performIdentifierAction(R.id.action_search, 0)
        (menu.findItem(R.id.action_search).actionView as SearchView).setQuery(query, true)
        // Waits until the view model holds this query, so later reads do not see an earlier
        // query's results.
        idleUntil { search.viewModel.model.value?.query == query }
        return search
    }

    fun searchItems(search: SearchFragment) = (search.recyclerView.adapter as? SearchAdapter)?.items.orEmpty()

    /** The first search row that [row] picks, as the list would show it. */
    fun searchRow(search: SearchFragment, row: (Any) -> Boolean): View {
        val position = await { searchItems(search).indexOfFirst(row).takeIf { it >= 0 } }
        val adapter = search.recyclerView.adapter as SearchAdapter
        // A fresh holder is bound for the row, so this works even when the list is not laid out or
        // the row is off screen.
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(position))
        adapter.onBindViewHolder(holder, position)
        return holder.itemView
    }

    /** The person screen of the first student that [query] finds. */
    fun openStudent(query: String): UserDisplayFragment {
        (searchRow(search(query)) { it is PersonSelection } as UserCardView).personView.getChildAt(0).performClick()
        return await { (current() as? UserDisplayFragment)?.takeIf { it.isResumed } }
    }

    /** The student Jan Kowalski's first test tree, as his lecturer opens it. */
    fun openTestTree(): TestNodesFragment {
        val person = openStudent("kowal")
        // Taps the first entry of the student's tests list.
        await { person.requireView().requireViewById<ExamineeTestsList>(R.id.examineeTestsList).container.getChildAt(0) }.performClick()
        return await { (current() as? TestNodesFragment)?.takeIf { it.isResumed } }
    }

    /** The rows of the test tree's list once it has them, laid out as on screen. */
    fun testTreeRows(tree: TestNodesFragment): List<View> = await {
        val list = tree.requireView().findViewById<RecyclerView>(R.id.tests_list)!!
        // RecyclerView creates rows only on layout. measure(0, 0) is unspecified, and the 1080 x
        // 4000 layout leaves room for every row.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        (0 until list.childCount).map { list.getChildAt(it) }.takeIf { it.isNotEmpty() }
    }

    /** The course of the test tree, with its term, opened from the tree's header. */
    fun openCourse(): CourseFragment {
        // Row 0 is the tree's header.
        testTreeRows(openTestTree())[0].performClick()
        return await { (current() as? CourseFragment)?.takeIf { it.viewModel.model.value != null } }
    }

    /** The group of the course's first timetable card of [classType] ("Lecture", "Classes"). */
    fun openGroup(classType: String): GroupFragment {
        val cards = openCourse().binding.layoutTimetableContainer
        (0 until cards.childCount).map { cards.getChildAt(it) }.first {
            // The safe calls skip cards without a class type view. first throws if no card
            // matches.
            it.findViewById<TextView>(R.id.textViewClassType)?.text?.toString() == classType
        }.findViewById<View>(R.id.layoutClassType)!!.performClick()
        return await { (current() as? GroupFragment)?.takeIf { it.viewModel.model.value != null } }
    }

    fun stop() = standIn.stop()
}
