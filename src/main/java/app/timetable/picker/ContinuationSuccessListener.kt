/*
 * Resumes the continuation with the result of a successful Play services task, which hands that
 * value to the suspended caller.
 */
package app.timetable.picker

import com.google.android.gms.tasks.OnSuccessListener
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class ContinuationSuccessListener<TResult: Any?> (
        val continuation: Continuation<TResult>
) : OnSuccessListener<TResult> {
    override fun onSuccess(result: TResult) {
        continuation.resume(result)
    }
}
