/*
 * Toggles the stats view's details group with a 300 ms height animation and spins the expand
 * button. Each click reads the group's current visibility to choose a direction. Collapsing
 * animates from the present measured height down to 0. Expanding first measures the content at the
 * root's width with free height, then grows from 1 to that height. The button's content
 * description is switched to match the next action.
 */
package app.attendance.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import androidx.core.view.isVisible
import app.timetable.picker.CollapseAnimation
import app.timetable.picker.ExpandAnimation
import pl.edu.prz.mobilny.R
import shared.view.animation.support.Helpers

class ExpandToggleListener(
    private val statsView: AttendanceSummaryStatsView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        with(statsView.binding) {
            if (groupDetails.isVisible) {
                btnExpand.contentDescription = statsView.context.getString(R.string.accessibility_expand)
                val measuredHeight = groupDetails.measuredHeight
                val animation: Animation = CollapseAnimation(groupDetails, measuredHeight, 0)
                animation.setAnimationListener(null)
                animation.duration = 300
                groupDetails.startAnimation(animation)
            } else {
                // Measure the details at full width to know the target height
                groupDetails.measure(
                    View.MeasureSpec.makeMeasureSpec(root.width, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.UNSPECIFIED
                )
                val measuredHeight = groupDetails.measuredHeight
                // The height is set to 1 before the group turns visible, so its layout starts
                // where the expand animation starts.
                groupDetails.layoutParams.height = 1
                groupDetails.visibility = View.VISIBLE
                val animation: Animation = ExpandAnimation(groupDetails, 1, measuredHeight)
                animation.setAnimationListener(null)
                animation.duration = 300
                groupDetails.startAnimation(animation)
                btnExpand.contentDescription = statsView.context.getString(R.string.accessibility_hide)
            }
            // Both directions use the same 0 to 180 degree spin about the button's centre, timed
            // to match the height animation.
            val rotation = RotateAnimation(
                0f, 180f,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            )
            Helpers.prepareAnimation(rotation, null, btnExpand)
            rotation.duration = 300
            btnExpand.startAnimation(rotation)
        }
    }
}
