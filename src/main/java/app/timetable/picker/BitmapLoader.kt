package app.timetable.picker

import android.graphics.Bitmap
import java.util.HashSet
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import u.f.a.h0

object BitmapLoader {
    /**
     * Targets of loads still in progress; each target removes itself
     * once its load has finished.
     **/
    @JvmField
    val pendingTargets: MutableSet<u.f.a.c0> = HashSet()

    @JvmStatic
    suspend fun loadBitmap(request: u.f.a.x_2): Bitmap? {
        return suspendCoroutine { cont ->
            val target = BitmapContinuationTarget()
            // The set keeps a strong reference to the target while its load is pending.
            pendingTargets.add(target)

            // Assigned before any request call, since a callback may run at once.
            target.continuation = cont

            val timeToken = System.nanoTime()
            // Called before any work on the request.
            h0.b()
            // without an image source only cancel what was requested for the target
            if (request.b.a == null
                    && request.b.b == 0) {
                // The continuation is never resumed on this path, so the caller stays suspended.
                request.a.a(target)
            } else {
                val requestData = request.a(timeToken)
                val requestTag = h0.e(requestData)
                val bitmap: Bitmap? =
                        if (u.f.a.p.f(0)) request.a.e(requestTag) else null
                if (bitmap != null) {
                    request.a.a(target)
                    pendingTargets.remove(target)
                    // A cache hit resumes right away without going through the target's callbacks.
                    target.continuation.resume(bitmap)
                } else {
                    val action = u.f.a.d0(
                            request.a,
                            target,
                            requestData,

                            0, 0, null,
                            requestTag,

                            null, 0
                    )
                    // Later completion calls the target's a or b, which resumes the coroutine.
                    request.a.c(action)
                }
            }
        }
    }
}
