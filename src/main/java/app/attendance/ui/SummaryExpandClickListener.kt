/*
 * Expands or collapses the summary row's details group with a 300 ms height animation. A visible
 * group shrinks from its measured height to 0, while a hidden group is measured, shown and then
 * grown. On each click the button's accessibility description is swapped to match the new state,
 * and the button is rotated 180 degrees about its centre.
 */
package app.attendance.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import app.timetable.picker.CollapseAnimation
import app.timetable.picker.ExpandAnimation
import pl.edu.prz.mobilny.R

class SummaryExpandClickListener(val summaryView: AttendanceSummaryView): View.OnClickListener {
    override fun onClick(v: View?) {
        val groupDetails = summaryView.binding.groupDetails
        if(groupDetails.visibility == View.VISIBLE){
            summaryView.binding.btnExpand.contentDescription = summaryView.context.getString(R.string.accessibility_expand)
            val a = CollapseAnimation(groupDetails, groupDetails.measuredHeight, 0).apply {
                setAnimationListener(null)
                duration = 300
            }
            groupDetails.startAnimation(a)
        }
        else {
            val widthSpec = View.MeasureSpec.makeMeasureSpec(summaryView.binding.root.width,
                View.MeasureSpec.EXACTLY)
            // Measuring at the row's exact width with unbounded height gives the group's full
            // height before it is shown.
            groupDetails.measure(widthSpec, View.MeasureSpec.UNSPECIFIED)
            val height = groupDetails.measuredHeight

            // Starting at height 1 stops the group from drawing at full size before the expand
            // animation begins.
            groupDetails.layoutParams.height = 1
            groupDetails.visibility = View.VISIBLE

            val a = ExpandAnimation(groupDetails, 1, height).apply {
                setAnimationListener(null)
                duration = 300
            }
            groupDetails.startAnimation(a)
            summaryView.binding.btnExpand.contentDescription = summaryView.context.getString(R.string.accessibility_hide)
        }
        summaryView.binding.btnExpand.startAnimation(
            RotateAnimation(
                0f, 180f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f
            ).apply {
                duration = 300
                setAnimationListener(null)
            })
    }
}
