package app.timetable.picker

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BitmapContinuationTarget: u.f.a.c0 {
    /**
     * Must be set before either callback runs, or a lateinit error is thrown.
     */
    lateinit var continuation: Continuation<Bitmap?>

    override fun a(errorDrawable: Drawable?) {
        // Failure resumes with null, not an exception.
        BitmapLoader.pendingTargets.remove(this)
        continuation.resume(null)
    }

    override fun b(
            bitmap: Bitmap?,
            from: u.f.a.t_2.d?
    ) {
        // Removed before resuming so the set only holds loads still running.
        BitmapLoader.pendingTargets.remove(this)

        continuation.resume(bitmap)
    }
}
