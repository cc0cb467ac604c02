/*
 * Drives the attendance screens in MainActivity through StandInScreens and checks both what the
 * screens show and what standIn holds afterwards. Screens are opened the way the app opens them.
 * Rows are built from adapters, dialogs are found through ShadowDialog, and each wait goes through
 * screens.await or idleUntil, which idle the main looper until a value or condition appears. Tests
 * cover adding a list by date, time and mode, and the no-students dialog. They also cover marking
 * and re-marking students, a refused mark, changing and deleting a list, and the summary counts
 * and charts.
 */
package pl.edu.velvaro.mobilny.attendance

import android.app.AlertDialog
import android.app.DatePickerDialog
import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.attendance.ui.AddTimetableMeetingsView
import app.attendance.ui.AttendanceItemView
import app.attendance.ui.AttendanceListAdapter
import app.attendance.ui.AttendanceSummaryAdapter
import app.attendance.ui.GroupId
import app.attendance.ui.ListsAddFromTimetableItem
import app.attendance.ui.ListsItem
import app.attendance.ui.StatsItem
import app.attendance.ui.SummaryItem
import app.timetable.picker.showFragment
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.base.adapters.AdapterItem
import pl.edu.velvaro.mobilny.base.adapters.BaseItemAdapter
import pl.edu.velvaro.mobilny.base.adapters.GenericTitleItem
import pl.edu.velvaro.mobilny.usosapi.createAttendanceList
import pl.edu.velvaro.mobilny.employeetests.StandInScreens

/** The attendance screens driven in MainActivity against the API stand-in (group 502/1 of its seed). */
@RunWith(RobolectricTestRunner::class)
class AttendanceScreensTest {
    /**
     * Started as each test instance is created, so every test gets its own session; stopped in
     * stop.
     */
    private val screens = StandInScreens().start()
    private val standIn get() = screens.standIn
    private val activity get() = screens.activity

    @After
    fun stop() = screens.stop()

    /**
     * Shows the fragment through the session and returns it for further use.
     */
    private fun <F : Fragment> open(fragment: F): F = fragment.also { screens.show(it) }

    /** Idles the main looper until [get] gives a value, while replies come in on other threads. */
    private fun <T> await(get: () -> T?): T = screens.await(get)

    private fun waitFor(done: () -> Boolean) = screens.idleUntil(done)

    private val fm get() = activity.supportFragmentManager

    /** The lists screen of a group, opened as the group screen opens it (on the back stack). */
    private fun lists(unit: String, group: String): AttendanceListAdapter {
        // showFragment puts the screen on the back stack; unit and group are passed as strings.
        showFragment(AttendanceListFragment().apply { arguments = bundleOf("course_unit_id" to unit, "group_number" to group) }, fm)
        return listsShown { true }
    }

    /**
     * takeIf gives null until the adapter's items satisfy ready, and null keeps await waiting.
     */
    private fun listsShown(ready: (List<AdapterItem>) -> Boolean): AttendanceListAdapter = await {
        ((fm.findFragmentById(R.id.fragment_container) as AttendanceListFragment).listBinding.recyclerView.adapter as AttendanceListAdapter)
            .takeIf { ready(it.items) }
    }

    /** The view of row [index] as the adapter makes and binds it. */
    private fun row(adapter: BaseItemAdapter, index: Int): View =
        adapter.onCreateViewHolder(FrameLayout(activity), adapter.getItemViewType(index)).also { adapter.onBindViewHolder(it, index) }.itemView

    /** The dialog on screen once it holds a view [id]. */
    private fun dialogWith(id: Int): Dialog = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(id) != null } }

    /**
     * An empty message is turned into null, so await keeps waiting until text arrives.
     */
    private fun dialogMessage() = await { ShadowDialog.getLatestDialog()?.findViewById<TextView>(android.R.id.message)?.text?.toString()?.ifEmpty { null } }

    /**
     * Checks the radio button, then clicks the given button, which is confirm by default.
     */
    private fun Dialog.choose(radio: Int, button: Int = R.id.confirm) {
        findViewById<RadioButton>(radio)!!.isChecked = true
        findViewById<View>(button)!!.performClick()
    }

    private fun screen() = await { fm.findFragmentById(R.id.fragment_container) as? AttendanceFragment }

    private fun group(screen: AttendanceFragment, id: Int) = screen.requireView().findViewById<AttendanceModeGroup>(id)!!

    /**
     * The mark standIn holds for a student id in the list's entries.
     */
    private fun heldMark(list: String, student: String) = standIn.state.attendanceLists.getValue(list)["entries"][student].asText()

    @Test
    fun listAddedForADateAndModeAppearsUnderItsMonth() {
        val adapter = lists("504", "2")
        assertTrue(adapter.items.any { it is ListsAddFromTimetableItem })
        (row(adapter, 0) as AttendanceListHeaderView).binding.addMeetingButton.performClick()
        await { (fm.findFragmentByTag("datePicker") as DialogFragment).dialog as DatePickerDialog }.run {
            // DatePickerDialog months start at 0, so 2 is March, matching the date and month title
            // asserted below.
            updateDate(2026, 2, 16)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        await { (fm.findFragmentByTag("timePicker") as DialogFragment).dialog as TimePickerDialog }.run {
            updateTime(10, 15)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        // The mode dialog follows the time picker; remote is chosen.
        dialogWith(R.id.radioRemote).choose(R.id.radioRemote)

        val items = listsShown { items -> items.any { it is ListsItem } }.items
        val index = items.indexOfFirst { it is ListsItem }
        // The new list comes straight after the month title its date falls in.
        assertEquals(GenericTitleItem("March"), items[index - 1])
        assertEquals("2026-03-16 10:15:00" to AttendanceListMode.REMOTE, (items[index] as ListsItem).list.let { it.date to it.mode })
        // single also proves that exactly one list for unit 504 was stored.
        val held = standIn.state.attendanceLists.values.single { it["course_unit_id"].asText() == "504" }
        assertEquals("2026-03-16 10:15:00 remote", held["date"].asText() + " " + held["mode"].asText())
    }

    @Test
    fun addingFromTimetableToAGroupWithoutStudentsShowsTheNoStudentsDialog() {
        val adapter = lists("503", "1")
        (row(adapter, adapter.items.indexOfFirst { it is ListsAddFromTimetableItem }) as AddTimetableMeetingsView).binding.actionButton.performClick()
        // Group 503/1 takes the add-from-timetable path, and choosing a mode leads to the
        // no-students message.
        dialogWith(R.id.radioIntramural).choose(R.id.radioIntramural)
        assertEquals(activity.getString(R.string.attendance_list_error_no_student), dialogMessage())
    }

    @Test
    fun markingAndChangingAMarkMoveTheStudentAndReachTheStandIn() {
        val adapter = lists("502", "1")
        row(adapter, adapter.items.indexOfFirst { it is ListsItem && it.list.id == "1" }).performClick()
        val screen = screen()
        // List 1 starts with one student present.
        val present = await { group(screen, R.id.groupPresent).takeIf { it.binding.count.text.toString() == "1" } }
        assertEquals("Tomasz Nowakowski", screen.requireView().findViewById<TextView>(R.id.person)!!.text.toString())

        // The intramural list's "present" marks the current student intramural.
        screen.requireView().findViewById<View>(R.id.buttonPresent)!!.performClick()
        // The count rises at once and the current-person panel is hidden, while the mark reaches
        // standIn later, hence the wait.
        assertEquals("2", present.binding.count.text.toString())
        assertEquals(View.GONE, screen.requireView().findViewById<View>(R.id.currentPerson)!!.visibility)
        waitFor { heldMark("1", "2003") == "intramural" }

        // A marked student's row opens the edit dialog; the new mode moves them and is sent.
        val absent = group(screen, R.id.groupAbsent)
        (row(absent.binding.itemsPresent.adapter as BaseItemAdapter, 0) as AttendanceItemView).binding.dotsMore.performClick()
        dialogWith(R.id.radioButtonJustified).choose(R.id.radioButtonJustified)
        waitFor { heldMark("1", "2002") == "justified_absence" }
        // Once standIn holds justified_absence, the student has moved from absent, now 0, to
        // justified, now 1.
        assertEquals("0", absent.binding.count.text.toString())
        assertEquals("1", group(screen, R.id.groupJustified).binding.count.text.toString())
    }

    @Test
    fun aMarkTheStandInRefusesShowsTheDialogAndTheListIsReloaded() {
        val adapter = lists("502", "1")
        row(adapter, adapter.items.indexOfFirst { it is ListsItem && it.list.id == "1" }).performClick()
        val screen = screen()
        val present = await { group(screen, R.id.groupPresent).takeIf { it.binding.count.text.toString() == "1" } }
        (standIn.state.attendanceLists.getValue("1")["entries"] as ObjectNode).remove("2003")

        screen.requireView().findViewById<View>(R.id.buttonPresent)!!.performClick()
        assertEquals(activity.getString(R.string.attendance_posting_error), dialogMessage())
        // The count already rose to 2 before the refusal; confirming the dialog reloads the list
        // and it falls back to 1.
        assertEquals("2", present.binding.count.text.toString())
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { present.binding.count.text.toString() == "1" }
    }

    @Test
    fun changingTheListModeAndDeletingTheListReachTheStandInAndTheListsScreen() {
        // Created through the API call, so the lists screen of 504/2 already holds one list.
        runBlocking { createAttendanceList("504", "2", "2026-03-16 10:15:00", AttendanceListMode.INTRAMURAL) }
        val id = standIn.state.attendanceLists.values.single { it["course_unit_id"].asText() == "504" }["id"].asText()
        // Opens the list from the lists screen, waits for the header's edit button, taps it, and
        // runs choice on the dialog that holds the delete view.
        fun editFromLists(adapter: AttendanceListAdapter, choice: Dialog.() -> Unit) {
            row(adapter, adapter.items.indexOfFirst { it is ListsItem }).performClick()
            val header = await { (fm.findFragmentById(R.id.fragment_container) as AttendanceFragment).requireView().findViewById<AttendanceListHeaderView>(R.id.listHeader)!!.takeIf { it.isEditButtonVisible } }
            header.binding.editButton.performClick()
            dialogWith(R.id.delete).choice()
        }

        editFromLists(lists("504", "2")) { choose(R.id.radioButtonHybrid) }
        // After the mode change the lists screen shows again, reloaded with the list as HYBRID.
        val hybrid = listsShown { items -> items.any { it is ListsItem && it.list.mode == AttendanceListMode.HYBRID } }
        assertEquals("hybrid", standIn.state.attendanceLists.getValue(id)["mode"].asText())

        editFromLists(hybrid) { findViewById<View>(R.id.delete)!!.performClick() }
        listsShown { items -> items.none { it is ListsItem } && items.any { it is ListsAddFromTimetableItem } }
        // Deleting removes the list from standIn and leaves only the add-from-timetable entry on
        // screen.
        assertTrue(id !in standIn.state.attendanceLists)
    }

    @Test
    fun summaryCountsAndHistogramsMatchTheStandIn() {
        val fragment = open(AttendanceSummaryFragment().apply { arguments = bundleOf("group_id" to GroupId("502", "1")) })
        waitFor { fragment.listBinding.recyclerView.adapter != null }
        val adapter = fragment.listBinding.recyclerView.adapter as AttendanceSummaryAdapter
        // Maps student id to counts per mode; a null key counts lists where the student has no
        // mode.
        val counts = adapter.items.filterIsInstance<SummaryItem>().associate { it.user.userId to it.attendanceSummary }
        assertEquals(mapOf(AttendanceMode.INTRAMURAL to 1, AttendanceMode.REMOTE to 1), counts["2001"])
        assertEquals(mapOf(AttendanceMode.ABSENCE to 1, AttendanceMode.INTRAMURAL to 1), counts["2002"])
        assertEquals(mapOf(null to 1, AttendanceMode.JUSTIFIED_ABSENCE to 1), counts["2003"])

        // The stats row: per mode, how many students reached each count.
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 5) as AttendanceSummaryAdapter.StatsViewHolder
        adapter.onBindViewHolder(holder, adapter.items.indexOfFirst { it is StatsItem })
        // Reads each bar's y value as an int from the chart's only data set.
        fun bars(chart: StatisticsChartView) = chart.data.dataSets.single().let { set -> (0 until set.entryCount).map { set.getEntryForIndex(it).y.toInt() } }
        with(holder.statsView.binding) {
            // Bar index is a count and its value is how many students reached it. For intramural,
            // 2003 has 0 and 2001 and 2002 have 1 each, so [1, 2]. Remote has only 2001 at 1,
            // giving [2, 1].
            assertEquals(listOf(1, 2), bars(chartIntramural))
            assertEquals(listOf(2, 1), bars(chartRemote))
            assertEquals(listOf(2, 1), bars(chartAbsent))
            assertEquals(View.VISIBLE, chartJustified.visibility)
        }
    }
}
