package app.timetable.picker

import androidx.appcompat.app.AppCompatDialog
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DismissDialogLambda<T>(
        private val dialog: AppCompatDialog,
        private val continuation: Continuation<T>
) : (T) -> Unit {
    override fun invoke(result: T) {
        // removes the dismiss listener
        // and won't cause calling continuation twice or more
        dialog.setOnDismissListener(null)
        dialog.dismiss()

        continuation.resume(result)
    }
}
