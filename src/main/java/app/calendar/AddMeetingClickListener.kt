package app.calendar

import android.content.Context
import android.view.View
import pl.edu.velvaro.mobilny.UsosApiModels.calendar.CalendarEntry
import usos.util.openCalendarInsert
import usos.util.parseTimestamp
import usos.util.toDisplayText

/**
 * Adds the calendar entry to the device calendar through its new event screen.
 */
class AddMeetingClickListener(private val entry: CalendarEntry, private val context: Context) : View.OnClickListener {
    override fun onClick(v: View?) {
        openCalendarInsert(entry.name.toDisplayText(), "", entry.startDate.parseTimestamp(0),
            entry.endDate.parseTimestamp(0), context)
    }
}
