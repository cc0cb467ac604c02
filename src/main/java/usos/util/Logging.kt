/*
 * Writes messages to the Android log under a tag. A debug message also goes to the crash-report
 * log lambda when report is true.
 */
package usos.util

import android.util.Log
import app.timetable.picker.CrashlyticsLogLambda

private const val DEFAULT_TAG = "Mobilny"

fun logMessage(priority: Int, tag: String, message: String) {
    Log.println(priority, tag, message)
}

fun logDebug(tag: String, message: String, report: Boolean) {
    logMessage(Log.DEBUG, tag, message)
    if (report) CrashlyticsLogLambda(DEFAULT_TAG, tag, message)()
}

fun logError(message: String?) {
    logMessage(Log.ERROR, DEFAULT_TAG, message ?: "")
}
