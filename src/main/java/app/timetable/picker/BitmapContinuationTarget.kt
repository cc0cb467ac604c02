/*
 * Adapts a Picasso Target to a coroutine. A finished load first removes this target from
 * BitmapLoader.pendingTargets, then resumes the continuation with the bitmap, or with null on
 * failure. Because continuation is lateinit, assign it before the request starts.
 */
package app.timetable.picker

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import com.squareup.picasso.Picasso
import com.squareup.picasso.Target
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class BitmapContinuationTarget: Target {
    lateinit var continuation: Continuation<Bitmap?>

    override fun onBitmapFailed(errorDrawable: Drawable?) {
        BitmapLoader.pendingTargets.remove(this)
        continuation.resume(null)
    }

    override fun onBitmapLoaded(
            bitmap: Bitmap?,
            from: Picasso.LoadedFrom?
    ) {
        BitmapLoader.pendingTargets.remove(this)

        continuation.resume(bitmap)
    }

    override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
}
