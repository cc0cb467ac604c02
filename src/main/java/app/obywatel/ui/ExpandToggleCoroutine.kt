/*
 * Toggles the expandable section of an ExpandableHtmlInfoView with a 300 ms height animation and a
 * matching icon rotation. The direction comes from the content's visibility: GONE means expand and
 * anything else means collapse, so visibility is the only state carried between calls. Expanding
 * measures the content at the container's width to find its natural height, while collapsing
 * animates from the last measured height down to zero. The icon's accessibility description is
 * switched to name the next action.
 */
package app.obywatel.ui

import android.view.View
import android.view.animation.Animation
import android.view.animation.RotateAnimation
import app.timetable.picker.CollapseAnimation
import app.timetable.picker.ExpandAnimation
import kotlinx.coroutines.CoroutineScope
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.obywatel.views.ExpandableHtmlInfoView

class ExpandToggleCoroutine(
    private val infoView: ExpandableHtmlInfoView
) {

    suspend operator fun invoke(scope: CoroutineScope, view: View?) {
        // The !! throws if the view has no cardContainer.
        val cardContainer = infoView.findViewById<View>(R.id.cardContainer)!!

        val expand = infoView.expandableContent.visibility == View.GONE
        if (expand) {
            // Width is fixed to the container and height is left unspecified, so measuredHeight is
            // the full wrapped height; for example, content that needs 250 px at the container's
            // width animates from 1 to 250.
            infoView.expandableContent.measure(
                View.MeasureSpec.makeMeasureSpec(
                    cardContainer.width,
                    View.MeasureSpec.EXACTLY
                ), View.MeasureSpec.UNSPECIFIED
            )
            val height = infoView.expandableContent.measuredHeight
            // Shrinking the content to one pixel before making it visible keeps it from showing at
            // full height before the animation starts.
            infoView.expandableContent.layoutParams.height = 1
            infoView.expandableContent.visibility = View.VISIBLE
            val a: Animation = ExpandAnimation(infoView.expandableContent, 1, height)
            a.setAnimationListener(null)
            a.setDuration(300)
            infoView.expandableContent.startAnimation(a)
            infoView.expandIcon.contentDescription =
                infoView.context.getString(R.string.accessibility_hide)
        } else {
            val height = infoView.expandableContent.measuredHeight

            val a: Animation = CollapseAnimation(infoView.expandableContent, height, 0)
            a.setAnimationListener(null)
            a.setDuration(300)
            infoView.expandableContent.startAnimation(a)
            infoView.expandIcon.contentDescription =
                infoView.context.getString(R.string.accessibility_expand)
        }

        // The icon turns 0 to 180 degrees about its centre on expand and back on collapse; fillAfter
        // keeps the end pose, and the 300 ms matches the content animation.
        val imageView = infoView.expandIcon
        val rotationAnimation =
            RotateAnimation(if (expand) 0f else 180f, if (expand) 180f else 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f).apply {
            setAnimationListener(null)
            fillAfter = true
            duration = 300
        }
        imageView.startAnimation(rotationAnimation)
    }

}
