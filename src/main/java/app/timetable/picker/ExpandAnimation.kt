/*
 * Grows a view's height linearly from startHeight to endHeight. On the final frame, at time
 * exactly 1, it sets WRAP_CONTENT so the view can follow its content afterwards. With start 1 and
 * end 201, time 0.5 gives 101.
 */
package app.timetable.picker

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation

class ExpandAnimation(val view: View, val startHeight: Int, val endHeight: Int) : Animation() {
    override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
        view.layoutParams.height = if (interpolatedTime == 1f) {
            ViewGroup.LayoutParams.WRAP_CONTENT
        } else {
            (startHeight + (endHeight - startHeight) * interpolatedTime).toInt()
        }

        view.requestLayout()
    }

    override fun willChangeBounds(): Boolean {
        return true
    }
}
