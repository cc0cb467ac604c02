/*
 * Resumes the continuation with null when the dialog is dismissed, so a coroutine waiting for the
 * dialog to close carries on. A continuation may be resumed only once.
 */
package app.timetable.picker

import android.content.Context
import android.content.DialogInterface
import android.view.View
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DismissResumeListener(
        private val continuation: Continuation<Nothing?>,
        view: View,
        context: Context
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        continuation.resume(null)
    }
}
