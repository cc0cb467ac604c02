/*
 * Drives GroupFragment as a user reaches it from a course's timetable. The tests check its
 * participant and meeting lists, the tab that shows all meetings, the attendance button, and
 * adding meetings to the device calendar. StandInCalendarProvider is registered under
 * CalendarContract's authority: it lists two calendars and records every inserted row so a test
 * can read what the fragment wrote. Each test opens the group through open(), which also checks
 * that the lecture card led to unit 501.
 */
package pl.edu.velvaro.mobilny.course

import pl.edu.velvaro.mobilny.employeetests.StandInScreens
import android.Manifest
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.provider.CalendarContract
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.TemporalAdjusters

/** The device calendar: two calendars, and the events put into it. */
class StandInCalendarProvider : ContentProvider() {
    /**
     * Every ContentValues passed to insert, in call order; the calendar test reads CALENDAR_ID and
     * TITLE from these.
     */
    val events = mutableListOf<ContentValues>()

    override fun onCreate() = true

    /**
     * Ignores uri, projection, selection, args and sort and always returns the same two rows, ids
     * 3 and 7, so a choice built from this cursor has two entries.
     */
    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor =
        MatrixCursor(arrayOf(CalendarContract.Calendars._ID, CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)).apply {
            addRow(arrayOf<Any>(3, "Home"))
            addRow(arrayOf<Any>(7, "Work"))
        }

    /**
     * Returns the uri with the new list size appended, so ids count up from 1. A null values
     * argument fails on !!.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        events += values!!
        return Uri.withAppendedPath(uri, events.size.toString())
    }

    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class GroupFragmentTest {
    private val session = StandInScreens().start()
    private lateinit var fragment: GroupFragment

    @After
    fun stop() = session.stop()

    /** The lecture's group, opened from its card in the course's timetable. */
    private fun open() {
        fragment = session.openGroup("Lecture")
        assertEquals("501", fragment.requireArguments().get("COURSE_UNIT_ID"))
    }

    @Test
    fun groupShowsParticipantsAndTheTabsSwitchMeetings() {
        open()
        val b = fragment.binding
        assertEquals(3, b.layoutParticipants.childCount)
        assertEquals("Mathematical Analysis I", b.textViewCourseName.text.toString())
        // Meetings on Tuesday 10:00-11:30 this week and next week; only those not over are upcoming.
        val thisTuesdayEnd = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusDays(1).atTime(11, 30)
        // The week is taken to start on Monday, so Tuesday is Monday plus one day. For example, on
        // a Wednesday this Tuesday's 11:30 is already past, only next week's meeting is upcoming,
        // and 1 is expected.
        assertEquals(if (LocalDateTime.now().isAfter(thisTuesdayEnd)) 1 else 2, b.layoutMeetings.childCount)
        b.textViewAllMeetings.performClick()
        // The tab's selected state shows the click has been handled, so the meeting count is read
        // only after it turns true.
        session.idleUntil { b.textViewAllMeetings.isSelected }
        assertEquals(2, b.layoutMeetings.childCount)
    }

    @Test
    fun attendanceButtonOpensTheLists() {
        open()
        fragment.binding.imageButtonAttendance.performClick()
        // Waits until the container holds some other fragment, then checks it by class name. Its
        // argument key is lower-case course_unit_id, unlike the COURSE_UNIT_ID key GroupFragment
        // takes.
        session.idleUntil { session.current() !is GroupFragment }
        assertEquals("AttendanceListFragment", session.current()!!::class.simpleName)
        assertEquals("501", session.current()!!.arguments!!.get("course_unit_id"))
    }

    @Test
    fun meetingsGoToTheChosenCalendar() {
        // Registered before the group opens, so any calendar query or insert made by the fragment
        // reaches this provider.
        val calendar = Robolectric.setupContentProvider(StandInCalendarProvider::class.java, CalendarContract.AUTHORITY)
        // Read and write calendar permissions are granted before any tap, so the calendar flow
        // runs with both held.
        shadowOf(session.app).grantPermissions(Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR)
        open()
        // With all meetings shown, two inserts are awaited below, one for each of the group's
        // meetings.
        fragment.binding.textViewAllMeetings.performClick()
        session.idleUntil { fragment.binding.textViewAllMeetings.isSelected }
        fragment.binding.imageButtonCalendarAdd.performClick()
        session.idleUntil { ShadowAlertDialog.getLatestAlertDialog() != null }
        // Picks the second item; the assertion below expects every event to carry id 7, the second
        // row that query returns.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1)
        session.idleUntil { calendar.events.size == 2 }
        assertTrue(calendar.events.all { it.getAsLong(CalendarContract.Events.CALENDAR_ID) == 7L })
        // The title joins the course name, the class type and the group number as "course - type,
        // Group n".
        assertEquals("Mathematical Analysis I - Lecture, Group 1", calendar.events[0].getAsString(CalendarContract.Events.TITLE))
    }
}
