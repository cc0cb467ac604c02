package app.calendar

import android.content.Context
import android.view.View
import java.util.Calendar
import pl.edu.velvaro.mobilny.UsosApiModels.calendar.CalendarEntry
import usos.util.API_DATE_FORMAT
import usos.util.openCalendarInsert
import usos.util.parseCalendar
import usos.util.parseTimestamp
import usos.util.toDisplayText

/**
 * Adds the calendar entry to the device calendar through its new event screen.
 */
class AddMeetingClickListener(private val entry: CalendarEntry, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        // An end without a time is a whole last day: the event ends at the next midnight.
        val endDate = entry.endDate
        val end = endDate?.parseCalendar()?.apply { if (endDate.length <= API_DATE_FORMAT.length) add(Calendar.DATE, 1) }
        openCalendarInsert(entry.name.toDisplayText(), "", entry.startDate.parseTimestamp(0),
            end?.timeInMillis ?: 0, context)
    }
}
