/*
 * Shrinks a view's height linearly from startHeight toward endHeight, and hides the view with GONE
 * once interpolated time reaches 0.98. For example, with start 200 and end 0, time 0.5 gives
 * height 100.
 */
package app.timetable.picker

import android.view.View
import android.view.animation.Animation
import android.view.animation.Transformation

class CollapseAnimation(val view: View, val startHeight: Int, val endHeight: Int) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        if (interpolatedTime >= 0.98) {
            view.visibility = View.GONE
        } else {
            view.layoutParams.height = startHeight - ((startHeight - endHeight) * interpolatedTime).toInt()
            view.requestLayout()
        }
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
