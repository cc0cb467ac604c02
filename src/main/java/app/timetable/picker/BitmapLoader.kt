package app.timetable.picker

import android.graphics.Bitmap
import java.util.HashSet
import kotlin.coroutines.suspendCoroutine
import com.squareup.picasso.RequestCreator
import com.squareup.picasso.Target

object BitmapLoader {
    /**
     * Targets of loads still in progress; each target removes itself
     * once its load has finished.
     **/
    @JvmField
    val pendingTargets: MutableSet<Target> = HashSet()

    @JvmStatic
    suspend fun loadBitmap(request: RequestCreator): Bitmap? {
        return suspendCoroutine { cont ->
            val target = BitmapContinuationTarget()
            // The set keeps a strong reference to the target while its load is pending.
            pendingTargets.add(target)

            // Assigned before any request call, since a callback may run at once.
            target.continuation = cont

            // Without an image source Picasso only cancels what was requested for the target and
            // the continuation is never resumed, so the caller stays suspended. A memory cache hit
            // calls the target at once; otherwise later completion calls its onBitmapLoaded or
            // onBitmapFailed, which resumes the coroutine.
            request.into(target)
        }
    }
}
