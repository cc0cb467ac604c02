/*
 * Handles the two detail-side clicks of an AdministrativeDocumentView card, chosen by type. Type 0
 * toggles the details section with a 300 ms height animation while spinning the show-more button
 * and swapping its accessibility label. Type 1 opens the receive screen for the card's document.
 * The listener reads the card's binding and documentId, so it relies on setInfoAboutDocument
 * having run first.
 */
package app.admindoc.item

import android.view.View
import android.view.animation.Animation
import android.view.animation.LinearInterpolator
import android.view.animation.RotateAnimation
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import app.timetable.picker.CollapseAnimation
import app.timetable.picker.ExpandAnimation
import app.timetable.picker.ToggleRotationListener
import app.timetable.picker.showFragment
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.administrativedocs.ReceiveAdministrativeDocumentFragment

class DetailsClickListener(
    private val type: Int,
    private val view: AdministrativeDocumentView
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val details = view.binding.layoutDocumentDetails
                // The section is measured at the card's width before it is shown, which gives the
                // height to expand to; an unspecified height spec leaves the height uncapped.
                if (details.isGone) {
                    details.measure(
                        View.MeasureSpec.makeMeasureSpec(view.binding.letterCardContainer.width, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.UNSPECIFIED
                    )
                    val targetHeight = details.measuredHeight
                    // The height is set to 1 before the section becomes visible, so it does not
                    // appear at full size before the expand animation runs from 1 up to
                    // targetHeight.
                    details.layoutParams.height = 1
                    details.isVisible = true
                    val anim = ExpandAnimation(details, 1, targetHeight).apply {
                        setAnimationListener(null)
                        duration = 300L
                    }
                    details.startAnimation(anim)
                    // The label describes the next action, so once the section is open it says
                    // hide.
                    view.binding.btnShowMoreInfo.contentDescription =
                        view.context.getString(R.string.accessibility_hide)
                } else {
                    // Collapses from the height measured on the last layout pass down to 0.
                    val initialHeight = details.measuredHeight
                    val anim = CollapseAnimation(details, initialHeight, 0).apply {
                        setAnimationListener(null)
                        duration = 300L
                    }
                    details.startAnimation(anim)
                    view.binding.btnShowMoreInfo.contentDescription =
                        view.context.getString(R.string.accessibility_expand)
                }
                val button = view.binding.btnShowMoreInfo
                // Every click rotates the button from 0 to 180 degrees about its centre, whichever
                // way the section moves.
                val anim = RotateAnimation(
                    0f, 180f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f
                ).apply {
                    interpolator = LinearInterpolator()
                    setAnimationListener(ToggleRotationListener(null, button))
                    duration = 300L
                }
                button.startAnimation(anim)
            }
            1 -> {
                val fragment = ReceiveAdministrativeDocumentFragment().apply {
                    // The card's documentId travels in the fragment's arguments under the
                    // DOCUMENT_ID key.
                    arguments = bundleOf("DOCUMENT_ID" to this@DetailsClickListener.view.documentId)
                }
                // The cast requires the card's context to be a FragmentActivity; any other context
                // throws ClassCastException.
                showFragment(fragment, (view.context as FragmentActivity).supportFragmentManager)
            }
            else -> throw NullPointerException()
        }
    }
}
