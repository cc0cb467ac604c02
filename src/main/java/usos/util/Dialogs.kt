package usos.util

import android.content.Context
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.timetable.picker.DismissDialogLambda
import app.timetable.picker.ResultListenerView
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Shows [view] in a dialog and returns the result it reports, closing the dialog; null when the
 * dialog is dismissed first.
 */
suspend fun <T> showResultDialog(view: ResultListenerView<T>, context: Context): T? =
    suspendCancellableCoroutine { continuation ->
        val dialog = AlertDialog.Builder(context).setView(view as View).create()
        view.setOnResultListener(DismissDialogLambda(dialog, continuation))
        // Back, a tap outside or any other dismissal ends the wait with null.
        dialog.setOnDismissListener { continuation.resume(null) }
        // Shown only after both listeners are set, so no result or dismissal is missed.
        dialog.show()
    }
