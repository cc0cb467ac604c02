package usos.util

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/** Dates as the API reads and writes them. */
const val API_DATE_FORMAT = "yyyy-MM-dd"
const val API_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"

/**
 * Formats the date with [pattern]; by default as an API date, e.g. 2026-03-02.
 */
fun Date.formatDate(pattern: String = API_DATE_FORMAT): String =
    SimpleDateFormat(pattern, Locale.ENGLISH).format(this)

/**
 * Reads an API date ("2026-03-02") or date and time ("2026-03-02 10:15:00"); null when the text is
 * neither.
 */
fun String.parseCalendar(): Calendar? {
    // Anything longer than a 10-character date is read as date and time. So "2026-03-02 10" fails
    // instead of losing the hour.
    val pattern = if (length > API_DATE_FORMAT.length) API_DATE_TIME_FORMAT else API_DATE_FORMAT
    return try {
        // parse reads from the start and ignores trailing text. Text it cannot read at all throws,
        // and that is caught below.
        val date = SimpleDateFormat(pattern, Locale.ENGLISH).parse(this) ?: return null
        // Read in the default time zone, the same one the new Calendar uses.
        Calendar.getInstance().apply { time = date }
    } catch (e: ParseException) {
        null
    }
}

/**
 * Milliseconds of an API date or date and time, or [default] when there is none.
 */
fun String?.parseTimestamp(default: Long): Long = this?.parseCalendar()?.timeInMillis ?: default

/**
 * Day of the week counted from Monday: 0 for Monday to 6 for Sunday.
 */
fun Calendar.dayIndex(): Int = (get(Calendar.DAY_OF_WEEK) + 5) % 7

/**
 * Moves the calendar back to the Monday of its week (a Sunday belongs to the week that began six
 * days before); weeks start on Monday from then on.
 */
fun Calendar.setWeekStartToMonday() {
    // Set so that later week fields of this calendar also count from Monday.
    firstDayOfWeek = Calendar.MONDAY
    // Calendar's Sunday is 1 and Monday is 2. (1 + 5) % 7 = 6, so a Sunday moves back six days,
    // and a Monday stays put.
    add(Calendar.DATE, -dayIndex())
}

/**
 * "10:00 - 11:30" for two API dates and times; a side that cannot be read stays empty.
 */
fun String.formatTimeRange(end: String): String =
    listOf(this, end).joinToString(" - ") { it.parseCalendar()?.time?.formatDate("HH:mm") ?: "" }

/**
 * [minutes] moved on by [hours] and [addedMinutes], in minutes.
 */
fun toMinutes(minutes: Int, hours: Int, addedMinutes: Int): Int = minutes + hours * 60 + addedMinutes

/**
 * These minutes moved on by whole [hours].
 */
fun Int.advance(hours: Int): Int = toMinutes(this, hours, 0)
