/*
 * Wraps an optional animation listener and forwards each callback to it. At animation end it first
 * flips the view's rotation, turning 0 into 180 and any other angle into 0, and then forwards
 * onAnimationEnd.
 */
package app.timetable.picker

import android.view.View
import android.view.animation.Animation

class ToggleRotationListener(
        private val listener: Animation.AnimationListener?,
        private val view: View
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {
        listener?.onAnimationStart(animation)
    }

    override fun onAnimationEnd(animation: Animation) {
        if (view.rotation == 0f) view.rotation = 180f
        else view.rotation = 0f

        listener?.onAnimationEnd(animation)
    }

    override fun onAnimationRepeat(animation: Animation) {
        listener?.onAnimationRepeat(animation)
    }
}
