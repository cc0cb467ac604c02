/*
 * Checks CourseFragment's course details, week chooser and calendar button for the course that
 * StandInScreens opens through openCourse. cards collects the timetable entries by keeping only
 * container children that hold a calendar button. lecture picks the first card whose class type is
 * Lecture. Week assertions derive their dates from LocalDate.now, so the expected week moves with
 * the day the test runs.
 */
package pl.edu.velvaro.mobilny.course

import pl.edu.velvaro.mobilny.employeetests.StandInScreens
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.provider.CalendarContract
import android.view.View
import android.widget.TextView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import androidx.fragment.app.DialogFragment
import org.robolectric.Shadows.shadowOf
import pl.edu.prz.mobilny.R
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

@RunWith(RobolectricTestRunner::class)
class CourseFragmentTest {
    /**
     * Started with each test instance and stopped after each test.
     */
    private val session = StandInScreens().start()
    private lateinit var fragment: CourseFragment

    @After
    fun stop() = session.stop()

    /** The course as the test tree's header opens it: home, search, student, test, header. */
    private fun open() {
        fragment = session.openCourse()
        // The opened course must carry this term id in its arguments.
        assertEquals("2026/27-Z", fragment.requireArguments().getString("TERM_ID"))
    }

    private fun lecture(): View = cards().first {
        it.findViewById<TextView>(R.id.textViewClassType)!!.text.toString() == "Lecture"
    }

    /**
     * Children without a calendar button are skipped, so only activity cards are counted.
     */
    private fun cards(): List<View> = fragment.binding.layoutTimetableContainer.let { c ->
        (0 until c.childCount).map { c.getChildAt(it) }.filter { it.findViewById<View>(R.id.imageButtonCalendar) != null }
    }

    @Test
    fun courseShowsDescriptionStaffAndAttributes() {
        open()
        val b = fragment.binding
        assertEquals("Mathematical Analysis I", b.textViewCourseName.text.toString())
        assertEquals("Limits, continuity, derivatives.", b.textViewCourseDescription.text.toString())
        assertEquals(1, b.layoutCoordinatorsContainer.childCount)
        assertEquals(2, b.layoutLecturersContainer.childCount)
        assertEquals(2, b.layoutAttributesContainer.childCount)
        assertEquals("obligatory", b.layoutAttributesContainer.getChildAt(0)
            .findViewById<TextView>(R.id.textViewAttributeValue)!!.text.toString())
    }

    @Test
    fun nextWeekChooserLoadsNextWeek() {
        open()
        fragment.binding.timetableChooserNextWeek.performClick()
        session.idleUntil { fragment.binding.timetableChooserNextWeek.isSelected }
        // previousOrSame gives this week's Monday, which is today if today is Monday; one week is
        // added for next week.
        val monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusWeeks(1)
        // The range text must begin with that Monday in ISO form.
        assertTrue(fragment.binding.textViewWeekRange.text.toString().startsWith(monday.toString()))
        // Next week: the lecture on Tuesday, the classes on Thursday.
        assertEquals(2, cards().size)
    }

    @Test
    fun anotherWeekWithoutTheCoursesClassesShowsNoClasses() {
        open()
        fragment.binding.timetableChooserAnotherWeek.performClick()
        val day = LocalDate.now().plusWeeks(2)
        session.await { (fragment.parentFragmentManager.findFragmentByTag("datePicker") as DialogFragment).dialog as DatePickerDialog }.run {
            // DatePicker months are zero-based, hence monthValue - 1.
            updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        session.idleUntil { fragment.binding.timetableChooserAnotherWeek.isSelected }
        assertEquals(View.VISIBLE, fragment.binding.textViewNoActivities.visibility)
        assertEquals("No classes this week", fragment.binding.textViewNoActivities.text.toString())
        assertEquals(0, cards().size)
        // An empty week must not show the response error either.
        assertFalse(session.texts(session.activity.window.decorView).contains(session.app.getString(R.string.message_response_error)))
    }

    @Test
    fun calendarButtonInsertsTheActivity() {
        open()
        lecture().findViewById<View>(R.id.imageButtonCalendar)!!.performClick()
        // The tap starts a chooser, and the insert intent is carried in its EXTRA_INTENT.
        val chooser = shadowOf(session.app).nextStartedActivity
        val insert = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_INSERT, insert.action)
        assertEquals("Mathematical Analysis I - Lecture, Group 1", insert.getStringExtra(CalendarContract.Events.TITLE))
        val begin = insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0)
        // Begin and end extras must be 90 × 60 × 1000 = 5,400,000 ms apart, a 90-minute event.
        assertEquals(90 * 60 * 1000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0) - begin)
    }
}
