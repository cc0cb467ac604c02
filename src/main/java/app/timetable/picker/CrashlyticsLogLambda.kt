/*
 * When invoked, writes one line to Crashlytics in the form source/method: message, for example
 * Loader/fetch: timeout.
 */
package app.timetable.picker

import com.google.firebase.crashlytics.FirebaseCrashlytics

class CrashlyticsLogLambda(
        private val source: String,
        private val method: String,
        private val message: String
) : () -> Unit {
    override fun invoke() {
        val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
        val msg = "$source/$method: $message"

        crashlytics.log(msg)
    }
}
