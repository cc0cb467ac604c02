/*
 * Splits timetable entries into seven per-day lists, Monday first, for either the current or the
 * next week. Both week methods start from todayCalendar at midnight and walk back to Monday. For
 * each day they keep the entries that isOnDate matches, which compares the first ten characters of
 * startTime with the day formatted as yyyy-MM-dd.
 */
package app.timetable.picker

import pl.edu.velvaro.mobilny.UsosApiModels.tt.Timetable as TimetableEntry
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import usos.util.logError

object TimetableUtils {
    @JvmField
    val DATE_FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)

    @JvmStatic
    fun nextWeekTimetable(
            timetable: List<TimetableEntry>
    ): List<List<TimetableEntry>> {
        val out = ArrayList<List<TimetableEntry>>()

        val cal = todayCalendar()

        // Steps back one day at a time until Monday; on a Wednesday this takes two steps, and on a
        // Monday none.
        while (cal[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) {
            cal.add(Calendar.DAY_OF_MONTH, -1)
        }

        // Moves from this week's Monday to next week's Monday.
        cal.add(Calendar.DAY_OF_MONTH, 7)
        // Makes seven passes, one per day, and each pass scans the whole list. An entry therefore
        // lands in at most one day list, and entries that match no day are dropped.
        for (i in 0..6) {
            val subList: MutableList<TimetableEntry> = ArrayList()
            for (e in timetable) {
                if (isOnDate(e, cal.time)) {
                    subList.add(e)
                }
            }
            out.add(subList)
            cal.add(Calendar.DAY_OF_MONTH, 1)
        }

        return out
    }

    @JvmStatic
    fun todayCalendar(): Calendar {
        val today = Calendar.getInstance()

        // drop the time of day by formatting the date and parsing it back
        try {
            // Parsing the formatted date gives midnight of the same day in the default time zone.
            today.time = DATE_FORMAT.parse(DATE_FORMAT.format(today.time))!!
        } catch (e: ParseException) {
            // clear the time fields manually without using DATE_FORMAT

            today.clear(Calendar.HOUR_OF_DAY)
            today.clear(Calendar.AM_PM)
            today.clear(Calendar.MINUTE)
            today.clear(Calendar.SECOND)
            today.clear(Calendar.MILLISECOND)
        }
        today.firstDayOfWeek = Calendar.MONDAY

        return today
    }

    @JvmStatic
    fun currentWeekTimetable(
            timetable: List<TimetableEntry>
    ) : List<List<TimetableEntry>> {
        val out = ArrayList<List<TimetableEntry>>()

        val cal = todayCalendar()

        while (cal[Calendar.DAY_OF_WEEK] != Calendar.MONDAY) {
            cal.add(Calendar.DAY_OF_MONTH, -1)
        }

        // Same day loop as in nextWeekTimetable, but it starts from this week's Monday.
        for (i in 0..6) {
            val subList: MutableList<TimetableEntry> = ArrayList()
            for (e in timetable) {
                if (isOnDate(e, cal.time)) {
                    subList.add(e)
                }
            }
            out.add(subList)
            cal.add(Calendar.DAY_OF_MONTH, 1)
        }

        return out
    }



    @JvmStatic
    fun isOnDate(entry: TimetableEntry, date: Date): Boolean {
        try {
            // A null startTime compares unequal, so the method returns false. A startTime shorter
            // than ten characters throws IndexOutOfBounds, which is logged before false is
            // returned.
            return entry.startTime?.substring(0, 10) == DATE_FORMAT.format(date)

            // unexpected IndexOutOfBounds and Parse exceptions are logged
        } catch (e: IndexOutOfBoundsException) {
            e.printStackTrace()
            logError(e.message)
        } catch (e: ParseException) {
            e.printStackTrace()
            logError(e.message)
        }

        return false
    }
}
