package app.timetable.picker

import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

class ContinuationFailureListener(
        val continuation: Continuation<Nothing>
) : u.c.a.b.m.d {
    override fun d(exception: Exception) {
        // The suspended caller sees this exception thrown.
        continuation.resumeWithException(exception)
    }
}
