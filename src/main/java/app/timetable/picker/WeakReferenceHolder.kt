package app.timetable.picker

import java.lang.ref.WeakReference
import java.util.concurrent.CancellationException

/**
 * Works like [WeakReference] but contains method that throws [CancellationException]
 * when the referent is gone.
 **/
class WeakReferenceHolder<T: Any>(obj: T) {
    private val reference = WeakReference(obj)

    suspend fun awaitReferent(): T {
        // A referent that has been collected ends the coroutine with CancellationException.
        return reference.get() ?: throw CancellationException()
    }
}
