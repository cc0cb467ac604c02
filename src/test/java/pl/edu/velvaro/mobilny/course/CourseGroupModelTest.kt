/*
 * Loads the course and group view models against the local server that StandInScreens starts, then
 * checks the models they build. For a course that means staff, attributes, links and a week of
 * meetings; for a group it means people, meetings and mails. Each test waits on the model's
 * LiveData through loaded(). The After hook stops the server, and JUnit's new instance per test
 * starts a fresh one for the next test.
 */
package pl.edu.velvaro.mobilny.course

import pl.edu.velvaro.mobilny.employeetests.StandInScreens
import androidx.core.os.bundleOf
import androidx.lifecycle.LiveData
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.velvaro.mobilny.GroupsModule.viewmodels.GroupViewModel
import usos.util.dayIndex
import usos.util.parseCalendar

/** What the course and group screens are built from, loaded from the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class CourseGroupModelTest {
    private val session = StandInScreens().start()

    @After
    fun stop() = session.stop()

    /**
     * An active observer lets the LiveData produce a value; without it, value can stay null until
     * idleUntil gives up after its 200 tries. The observer is never removed, and the !! relies on
     * idleUntil having seen a value.
     */
    private fun <T> LiveData<T>.loaded(): T {
        observeForever { }
        session.idleUntil { value != null }
        return value!!
    }

    @Test
    fun courseJoinsEditionStaffAndTheWeekByDay() {
        val course = CourseViewModel(bundleOf("COURSE_ID" to "MAT101", "TERM_ID" to "2026/27-Z")).model.loaded()
        assertEquals(listOf("1002"), course.coordinators.map { it.userId })
        assertEquals(listOf("1001", "1002"), course.lecturers.map { it.userId })
        assertEquals(listOf("Type", "Level"), course.attributes.map { it.name?.en })
        assertEquals("Winter semester 2026/27", course.staffText?.en)
        assertEquals("https://mat.uni.example/am1/2026", course.homepageText(""))
        assertEquals("W1", course.unitIdForOpen(""))
        // timetable holds one list per weekday, indexed the same way dayIndex numbers days, as the
        // loop below checks meeting by meeting.
        assertEquals(7, course.timetable.size)
        // Every meeting sits in the list of its own weekday.
        course.timetable.forEachIndexed { day, items ->
            items.forEach { assertEquals(day, it.startTime!!.parseCalendar()!!.dayIndex()) }
        }
        val lecture = course.timetable.flatten().first { it.unitId == "501" }
        assertEquals("Building B", lecture.location?.faculty?.en)
        assertEquals(50.02f, lecture.location?.coordinates?.latitude)
    }

    @Test
    fun groupHasPeopleMeetingsAndSortedMails() {
        val group = GroupViewModel(bundleOf("COURSE_UNIT_ID" to "501", "GROUP_NUMBER" to "1")).model.loaded()
        assertEquals(3, group.participants.size)
        assertEquals(listOf("1002"), group.lecturers.map { it.userId })
        assertEquals(2, group.meetings.size)
        assertEquals("MAT101", group.courseId)
        val mails = group.emails.map { it.address!! }
        // The mails must already arrive in sorted order, so any address out of place makes the
        // list differ from its sorted copy.
        assertEquals(mails.sorted(), mails)
    }
}
