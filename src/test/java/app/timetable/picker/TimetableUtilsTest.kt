/*
 * Checks that TimetableUtils sorts timetable entries into Monday-to-Sunday weeks by start date,
 * with one list for each weekday.
 */
package app.timetable.picker

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.velvaro.mobilny.UsosApiModels.tt.Timetable
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

/** Robolectric for the log a malformed time writes. */
@RunWith(RobolectricTestRunner::class)
class TimetableUtilsTest {
    /**
     * This is the Monday of the current week, or today when today is Monday, so the test follows
     * the real clock.
     */
    private val monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY))

    private fun at(date: LocalDate) = Timetable(startTime = "$date 10:00:00")

    @Test
    fun weeksRunMondayToSundayByStartDate() {
        val sunday = at(monday.plusDays(6))
        val nextMonday = at(monday.plusDays(7))
        val lastSunday = at(monday.minusDays(1))
        // The entry from the previous Sunday and the one with an unreadable start time are
        // expected in neither week.
        val entries = listOf(at(monday), sunday, nextMonday, lastSunday, Timetable(startTime = "bad"))

        val current = TimetableUtils.currentWeekTimetable(entries)
        assertEquals(7, current.size)
        assertEquals(listOf(listOf(entries[0]), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), listOf(sunday)), current)
        assertEquals(listOf(nextMonday), TimetableUtils.nextWeekTimetable(entries)[0])
    }
}
