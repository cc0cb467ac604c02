package app.timetable.picker

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class DismissDialogLambda<T>(
        private val dialog: s.b.c.k,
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
