/*
 * Toggles a mode group's items between hidden and shown with a 300 ms height animation, turns the
 * expand arrow half a circle, and swaps its accessibility description. Whether the items are GONE
 * decides the direction: hidden items are measured at the root's width to learn their full height
 * and then grown from 1 pixel, while shown items shrink from their current measured height to 0.
 */
package app.attendance.ui

import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import app.timetable.picker.CollapseAnimation
import app.timetable.picker.ExpandAnimation
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.attendance.AttendanceModeGroup

class ExpandClickListener(
    private val modeGroup: AttendanceModeGroup,
    private val context: Context,
) : View.OnClickListener {
    override fun onClick(v: View) {
        with(modeGroup.binding) {
            // expand the items when hidden, collapse them otherwise
            if (itemsPresent.visibility == View.GONE) {
                // Width is fixed to the root's and height left unspecified, so measuredHeight
                // becomes the full natural height of the items.
                itemsPresent.measure(
                    View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.UNSPECIFIED,
                )
                val targetHeight = itemsPresent.measuredHeight
                // Set before making the items visible so they are laid out at the animation's
                // starting height rather than at full size.
                itemsPresent.layoutParams.height = 1
                itemsPresent.visibility = View.VISIBLE

                val animation: Animation = ExpandAnimation(itemsPresent, 1, targetHeight)
                animation.setAnimationListener(null)
                animation.duration = 300
                itemsPresent.startAnimation(animation)
                expand.contentDescription =
                    context.getString(R.string.accessibility_hide)
            } else {
                // Uses the height from the last measure pass as the collapse start point.
                val initialHeight = itemsPresent.measuredHeight
                val animation: Animation = CollapseAnimation(itemsPresent, initialHeight, 0)
                animation.setAnimationListener(null)
                animation.duration = 300
                itemsPresent.startAnimation(animation)
                expand.contentDescription =
                    context.getString(R.string.accessibility_expand)
            }
            // The same 0 to 180 degree turn about the view's centre is used for both expanding and
            // collapsing.
            val rotation = RotateAnimation(
                0.0f,
                180.0f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
                Animation.RELATIVE_TO_SELF,
                0.5f,
            )
            rotation.setAnimationListener(null)
            rotation.duration = 300
            expand.startAnimation(rotation)
        }
    }
}
