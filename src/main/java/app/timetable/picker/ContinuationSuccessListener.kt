package app.timetable.picker

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ContinuationSuccessListener<TResult: Any?> (
        val continuation: Continuation<TResult>
) : u.c.a.b.m.e<TResult> {
    /**
     * Passes the result through, null included.
     */
    override fun c(result: TResult) {
        continuation.resume(result)
    }
}
