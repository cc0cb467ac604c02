/*
 * Builds an alert dialog that shows one calendar entry: a background colored by entry type, a
 * start–end time line, the name, and either the description or the type name, plus a button wired
 * to an AddMeetingClickListener. The entry comes through the constructor, and @JvmOverloads also
 * yields a no-argument constructor. When the entry is null, the inflated layout is shown with none
 * of its views filled.
 */
package pl.edu.velvaro.mobilny.calendar

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.calendar.AddMeetingClickListener
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.UsosApiModels.calendar.CalendarEntry
import usos.util.calendarTypeColor
import usos.util.calendarTypeName
import usos.util.formatDate
import usos.util.isRegistrationType
import usos.util.parseCalendar
import usos.util.toDisplayText

/**
 * The Dialog to display planned activities in Timetable.
 */
class CalendarEntryDialogFragment @JvmOverloads constructor(val entry: CalendarEntry? = null) : DialogFragment() {

    /**
     * Displays dialog with specified data.
     */
    @SuppressLint("InflateParams")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return activity?.run {
            val inflater = this.layoutInflater
            val builder = AlertDialog.Builder(this)
            val view = inflater.inflate(R.layout.fragment_calendar_activity_dialog, null)
            (view as ViewGroup).apply {
                // All view filling is skipped for a null entry, so nothing below may assume an
                // entry outside this block.
                if (entry != null) {
                    setBackgroundColor(calendarTypeColor(entry.entryType, context))
                    contentDescription = context.getString(R.string.fragment_timetable_dialog_accessibility)

                    // Each end of the range is parsed and formatted as "dd.MM HH:mm". A null date,
                    // or a null result from parseCalendar, becomes an empty string, so a missing
                    // end date gives text such as "05.03 10:15 - ".
                    findViewById<TextView>(R.id.textViewTime)!!.text = "${entry.startDate?.parseCalendar()
                            ?.let { it.time.formatDate("dd.MM HH:mm") } ?: ""} - ${entry.endDate?.parseCalendar()?.let { it.time.formatDate("dd.MM HH:mm") } ?: ""}"
                    findViewById<TextView>(R.id.textViewActivityName)!!.text = entry.name.toDisplayText()
                    // Registration-type entries show their own description. Other types show the
                    // localized type name, or an empty string if resources are unavailable.
                    findViewById<TextView>(R.id.textViewActivityDescription)!!.text =
                            if (entry.entryType.isRegistrationType()) entry.description.toDisplayText()
                            else context.resources?.let { calendarTypeName(entry.entryType, it) } ?: ""
                    // The listener gets the entry and context so the button can act on this
                    // specific entry.
                    findViewById<ImageButton>(R.id.imageButtonAddMeeting)!!.setOnClickListener(AddMeetingClickListener(entry, context))
                }
            }
            builder.setView(view)
            // This return leaves onCreateDialog directly from inside run, so the trailing throw is
            // reached only when the fragment has no activity.
            return builder.create()
        } ?: throw IllegalStateException("no activity")
    }

    companion object

}
