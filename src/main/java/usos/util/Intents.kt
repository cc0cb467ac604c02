package usos.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.CalendarContract
import pl.edu.prz.mobilny.R

/**
 * Starts [intent] through the system chooser, so a missing app shows the chooser's own message
 * instead of failing.
 */
private fun Context.startChooser(intent: Intent) {
    // NEW_TASK lets this start from a context that is not an activity.
    startActivity(Intent.createChooser(intent, getString(R.string.open_with)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
}

fun openWebPage(url: String, context: Context?) {
    // A null context does nothing.
    context?.startChooser(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
}

/**
 * Opens the device's mail app with a new message to [address].
 */
fun sendEmail(address: String, context: Context) {
    // The mailto: scheme makes only mail apps answer SENDTO.
    context.startChooser(Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:$address")))
}

/**
 * Opens a map at the point, labelled with [name].
 */
fun openMapCoordinates(latitude: Float, longitude: Float, name: String, context: Context?) {
    // q= puts a labelled pin at the point. The name is encoded so that spaces or brackets in it
    // cannot break the URI.
    val uri = Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude(${Uri.encode(name)})")
    context?.startChooser(Intent(Intent.ACTION_VIEW, uri))
}

/**
 * Opens the calendar app's new event screen filled with the event.
 */
fun openCalendarInsert(title: String, location: String, beginMs: Long, endMs: Long, context: Context?) {
    // Begin and end are epoch milliseconds. The user still confirms the event in the calendar app.
    context?.startChooser(
        Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI)
            .putExtra(CalendarContract.Events.TITLE, title)
            .putExtra(CalendarContract.Events.EVENT_LOCATION, location)
            .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, beginMs)
            .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMs)
    )
}
