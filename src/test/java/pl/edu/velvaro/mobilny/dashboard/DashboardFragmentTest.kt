/*
 * Runs the home screen and the survey screen of MainActivity against UsosApiStandIn after adding
 * data to its state: a meeting today that overlaps another, a payment in a second currency, and a
 * one-day calendar entry. signIn edits that state before s.start(), so the first load already sees
 * it, then waits for the dashboard to show a name. The tests read layout parameters of the
 * timetable's child views to check where meetings and calendar entries sit. They also follow a
 * survey from its home card to the answer stored in the server state.
 */
package pl.edu.velvaro.mobilny.dashboard

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import app.attendance.model.AttendanceUser
import app.ui.dashboard.PaymentDashboardView
import app.ui.dashboard.SurveyListItemView
import com.fasterxml.jackson.databind.node.ArrayNode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.UsosApiModels.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.UsosApiModels.tt.Timetable
import pl.edu.velvaro.mobilny.employeetests.StandInScreens
import pl.edu.velvaro.mobilny.surveys.SurveyFragment
import java.time.LocalDate

/** Home and the survey screen against the API stand-in, signed in as its user 1001 (Anna Nowak). */
@RunWith(RobolectricTestRunner::class)
class DashboardFragmentTest {
    private val app = org.robolectric.RuntimeEnvironment.getApplication()
    private lateinit var s: StandInScreens
    /**
     * Getters, because s is assigned only in signIn; reading the lateinit before that would throw.
     */
    private val standIn get() = s.standIn
    private val activity get() = s.activity

    @Before
    fun signIn() {
        s = StandInScreens()
        // Reset because the field outlives a test instance, so a user left by an earlier test in
        // the same process cannot carry over.
        AttendanceUser.currentUser = null
        // A second meeting today that overlaps the 12:00-13:30 one.
        (standIn.state.groups["504|2"]!!["meetings"] as ArrayNode).addObject().put("start_time", "${LocalDate.now()} 12:30:00")
                .put("end_time", "${LocalDate.now()} 14:00:00").put("building_id", "A").put("room_number", "101")
        // A payment in a second currency, and a one-day calendar entry today under the classes period.
        standIn.state.payments["5009"] = standIn.state.payments["5001"]!!.deepCopy().put("id", "5009").put("amount_to_pay", "15.00")
                .put("currency", "EUR")
        // The copy keeps 8002's other fields, including whatever gives the dialog its description,
        // and only gets a new id, today's dates and its own name.
        standIn.state.calendar["8009"] = standIn.state.calendar["8002"]!!.deepCopy().put("id", "8009").put("start_date", "${LocalDate.now()}")
                .put("end_date", "${LocalDate.now()}").apply { putObject("name").put("pl", "Dzień sportu").put("en", "Sports day") }
        // Started only after the state edits, so the screens load the added meeting, payment and
        // entry.
        s.start()
        // A non-empty name marks the dashboard as loaded; the tests then read the binding without
        // waiting again.
        waitFor { dashboard()?.let { it.isAdded && it.binding.userInfoView.nameView.text.isNotEmpty() } == true }
    }

    @After
    fun stop() = s.stop()

    private fun screen(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    private fun dashboard() = screen() as? DashboardFragment

    /**
     * Fails with "timed out" after 20 s of wall time. Between checks it runs the main looper and
     * sleeps 10 ms so background loading can progress.
     */
    private fun waitFor(condition: () -> Boolean) {
        val until = System.currentTimeMillis() + 20_000
        while (!condition()) {
            assertTrue("timed out", System.currentTimeMillis() < until)
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /**
     * Casts to ViewGroup, so calling it on a view that is not a group throws ClassCastException.
     */
    private fun View.children(): List<View> = (this as android.view.ViewGroup).let { g -> (0 until g.childCount).map { g.getChildAt(it) } }

    @Test
    fun homeShowsUserWeekCalendarSurveysAndAmountToPay() {
        val binding = dashboard()!!.binding
        assertTrue(binding.userInfoView.nameView.text.contains("Anna Nowak"))
        assertEquals("AN", binding.userInfoView.initialsView.text.toString())

        val timetable = binding.timetableLayout
        val meetings = timetable.children().filter { it.tag is Timetable }
        // Monday gives 0 and Sunday 6, the column index of today in the week grid.
        val todayIndex = (LocalDate.now().dayOfWeek.value - 1)
        val today = meetings.filter { (it.tag as Timetable).startTime!!.startsWith(LocalDate.now().toString()) }
                .sortedBy { (it.tag as Timetable).startTime }
        assertEquals(3, today.size) // 08:00, 12:00 and 12:30
        val (early, noon, half) = today.map { it.layoutParams as FrameLayout.LayoutParams }
        // Columns start after the hours strip. On a Wednesday, for example, the index is 2, so
        // today's left edge is hoursWidth + 2 * dayWidth.
        val dayLeft = timetable.hoursWidth + todayIndex * timetable.dayWidth
        assertEquals(dayLeft, early.leftMargin)
        assertEquals(timetable.dayWidth, early.width)
        // 08:00 to 12:00 is four hours, so the tops differ by four hour heights.
        assertEquals(timetable.hourHeight * 4, noon.topMargin - early.topMargin)
        // The overlapping 12:00 and 12:30 meetings share the column: the later one starts half a
        // column to the right and is half a column wide.
        assertEquals(listOf(dayLeft, dayLeft + timetable.dayWidth / 2), listOf(noon.leftMargin, half.leftMargin))
        assertEquals(timetable.dayWidth / 2, half.width)
        // Starting half an hour later puts it half an hour height further down.
        assertEquals(timetable.hourHeight / 2, half.topMargin - noon.topMargin)

        // The calendar's classes period covers every day of the week; today's one-day entry stands under it.
        val entries = timetable.children().filter { it.tag is CalendarEntry }
        // The classes period shows one entry in each of the seven day columns.
        assertEquals(7, entries.count { (it.tag as CalendarEntry).entryType == "classes" })
        // Entries are matched to today's column by having the same left margin as today's
        // meetings.
        val todays = entries.filter { (it.layoutParams as FrameLayout.LayoutParams).leftMargin == dayLeft }
        // Within the column, the classes period sits at the top and the one-day entry one header
        // height below it, in that order.
        assertEquals(listOf("Classes" to 0, "Sports day" to timetable.headerHeight), todays.map {
            (it as TextView).text.toString() to (it.layoutParams as FrameLayout.LayoutParams).topMargin })
        // Meetings are placed below both rows of entries, so an entry never covers an early
        // meeting.
        assertTrue(early.topMargin >= timetable.headerHeight * 2)
        // Its dialog adds it to the device calendar as a whole day.
        todays[1].performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The click shows a DialogFragment tagged "calendar_entry", and its dialog holds the views
        // checked below.
        val dialog = (activity.supportFragmentManager.findFragmentByTag("calendar_entry") as DialogFragment).dialog!!
        // A whole-day entry prints midnight to midnight of the same day, with day and month padded
        // to two digits each.
        val day = LocalDate.now().let { "%02d.%02d 00:00".format(it.dayOfMonth, it.monthValue) }
        assertEquals("$day - $day", dialog.findViewById<TextView>(R.id.textViewTime)!!.text.toString())
        assertEquals("Rector's day off", dialog.findViewById<TextView>(R.id.textViewActivityDescription)!!.text.toString())
        dialog.findViewById<ImageButton>(R.id.imageButtonAddMeeting)!!.performClick()
        // The started activity carries the insert intent inside EXTRA_INTENT, as a chooser intent
        // does, so the inner intent is the one checked.
        val insert = shadowOf(app).nextStartedActivity.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_INSERT, insert.action)
        assertEquals("Sports day", insert.getStringExtra(android.provider.CalendarContract.Events.TITLE))
        val begin = insert.getLongExtra(android.provider.CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0)
        // Begin is today's midnight in the system time zone, in epoch milliseconds.
        assertEquals(LocalDate.now().atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli(), begin)
        // The end lies exactly 24 hours after the begin.
        assertEquals(24 * 3600 * 1000L, insert.getLongExtra(android.provider.CalendarContract.EXTRA_EVENT_END_TIME, 0) - begin)

        val surveys = binding.summaryFirst.children().filterIsInstance<SurveyListItemView>()
        assertEquals(listOf("Survey: Mathematical Analysis I", "Survey: Physics"), surveys.map { it.topText.text.toString() })
        val payment = binding.summarySecond.children().filterIsInstance<PaymentDashboardView>().single()
        // Amounts in different currencies are shown separately, joined by a comma and a space.
        assertEquals("172.00 PLN, 15.00 EUR", payment.amountText.text.toString())
        // Nothing in the first commit fills the other cards.
        assertFalse(binding.summaryThird.visibility == View.VISIBLE)
    }

    @Test
    fun surveyIsAnsweredSentAndGoneFromHome() {
        dashboard()!!.binding.summaryFirst.children().filterIsInstance<SurveyListItemView>().first().layout.performClick()
        waitFor { (screen() as? SurveyFragment)?.let { it.isAdded && it.content.childCount > 0 } == true }
        val survey = screen() as SurveyFragment
        // The exact class match keeps plain TextViews and leaves out the RadioButtons, which are
        // TextView subclasses.
        val texts = survey.content.children().filter { it.javaClass == TextView::class.java }.map { (it as TextView).text.toString() }
        assertEquals(listOf("Survey: Mathematical Analysis I", "How do you rate the classes?", "Remarks"), texts)
        val groups = survey.content.children().filterIsInstance<RadioGroup>()
        assertEquals(listOf("poor", "good", "very good"), groups[0].children().map { (it as RadioButton).text.toString() })
        (groups[0].getChildAt(1) as RadioButton).isChecked = true
        survey.sendButton.performClick()

        // Once sent, the survey drops off the home list, so one of the two cards remains.
        waitFor { dashboard()?.binding?.summaryFirst?.children()?.filterIsInstance<SurveyListItemView>()?.size == 1 }
        // The stored answer sits under survey 4001, user 1001 and question q1.
        assertEquals("a2", standIn.state.surveys["4001"]!!["answers"]["1001"]["q1"]["answers"][0].asText())
    }
}
