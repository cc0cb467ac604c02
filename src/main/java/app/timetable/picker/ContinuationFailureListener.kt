/*
 * Resumes the continuation with the exception from a failed Play services task, so the suspended
 * caller throws it.
 */
package app.timetable.picker

import com.google.android.gms.tasks.OnFailureListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class ContinuationFailureListener(
        val continuation: Continuation<Nothing>
) : OnFailureListener {
    override fun onFailure(exception: Exception) {
        continuation.resumeWithException(exception)
    }
}
