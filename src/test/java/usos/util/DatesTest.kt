/*
 * Tests the date helpers used for API text: parsing date-times and plain dates into calendars,
 * formatting with a default or given pattern, moving a date back to its Monday, and minute
 * arithmetic.
 */
package usos.util

import java.util.Calendar
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class DatesTest {
    @Test
    fun readsApiDatesAndDateTimes() {
        val dateTime = "2026-03-04 10:15:00".parseCalendar()!!
        assertEquals(GregorianCalendar(2026, Calendar.MARCH, 4, 10, 15).time, dateTime.time)
        assertEquals(GregorianCalendar(2026, Calendar.OCTOBER, 1).time, "2026-10-01".parseCalendar()!!.time)
        // Unparseable text gives null rather than throwing, and a null timestamp string gives the
        // fallback 7.
        assertNull("not a date".parseCalendar())
        assertEquals(7L, (null as String?).parseTimestamp(7L))
    }

    @Test
    fun formatsApiDateByDefault() {
        assertEquals("2026-03-04", GregorianCalendar(2026, Calendar.MARCH, 4).time.formatDate())
        assertEquals("04.03 10:15", GregorianCalendar(2026, Calendar.MARCH, 4, 10, 15).time.formatDate("dd.MM HH:mm"))
        // Only the hour and minute of each end are shown.
        assertEquals("10:00 - 11:30", "2026-03-04 10:00:00".formatTimeRange("2026-03-04 11:30:00"))
    }

    @Test
    fun weekStartsOnMonday() {
        // 2026-03-04 is a Wednesday, 2026-03-08 a Sunday
        val wednesday = GregorianCalendar(2026, Calendar.MARCH, 4)
        // dayIndex counts from Monday as 0, so Wednesday is 2 and Sunday is 6.
        assertEquals(2, wednesday.dayIndex())
        wednesday.setWeekStartToMonday()
        assertEquals("2026-03-02", wednesday.time.formatDate())

        val sunday = GregorianCalendar(2026, Calendar.MARCH, 8)
        assertEquals(6, sunday.dayIndex())
        // Sunday goes back six days to Monday the 2nd, not forward to the 9th.
        sunday.setWeekStartToMonday()
        assertEquals("2026-03-02", sunday.time.formatDate())
    }

    @Test
    fun minutesMoveOnByHoursAndMinutes() {
        // 480 minutes (08:00) plus 0 h 15 min gives 495, plus 1 h 15 min gives 555, and advance(1)
        // adds one hour to give 540.
        assertEquals(495, toMinutes(480, 0, 15))
        assertEquals(555, toMinutes(480, 1, 15))
        assertEquals(540, 480.advance(1))
    }
}
