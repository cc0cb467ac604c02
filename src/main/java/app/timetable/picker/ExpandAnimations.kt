package app.timetable.picker

import android.animation.Animator
import android.view.View
import android.view.animation.Animation

object ExpandAnimations {
    /**
     * @param view
     *         view to expand it's height
     * @param parentView
     *         view whose width is used to measure *view*
     * @param duration
     *         duration in ms, defaults to 300
     * @param listener
     *         animation listener
     * @param startHeight
     *         height to start animation from, defaults to 1 which is
     *         collapsed view
     */
    @JvmStatic
    @JvmOverloads
    fun slideHeight(
            view: View,
            parentView: View,
            duration: Int = 300,
            listener: Animation.AnimationListener? = null,
            startHeight: Int = 1
    ) {

        // The child is measured at exactly the parent's width, so wrapped text gives the height it
        // will have once expanded.
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                parentView.width,
                View.MeasureSpec.EXACTLY
        )
        // UNSPECIFIED lets the view report its full content height with no cap.
        val heightMeasureSpec = View.MeasureSpec.UNSPECIFIED

        view.measure(widthMeasureSpec, heightMeasureSpec)

        val endHeight = view.measuredHeight



        val lp = view.layoutParams

        // Set before the view turns visible so it first appears at startHeight, not at its full
        // height.
        lp.height = startHeight

        view.visibility = View.VISIBLE

        // endHeight is only used for the in-between frames; the last frame switches to
        // WRAP_CONTENT.
        val animation: Animation = ExpandAnimation(view, startHeight, endHeight)

        animation.setAnimationListener(listener)
        animation.duration = duration.toLong()

        view.startAnimation(animation)
    }

    /** Leaves only onAnimationEnd to be implemented. */
    abstract class NoOpAnimatorListener : Animator.AnimatorListener {
        override fun onAnimationCancel(animation: Animator) {}
        override fun onAnimationRepeat(animation: Animator) {}
        override fun onAnimationStart(animation: Animator) {}
    }

    /** Leaves only onAnimationEnd to be implemented. */
    abstract class NoOpAnimationListener : Animation.AnimationListener {
        override fun onAnimationRepeat(animation: Animation) {}
        override fun onAnimationStart(animation: Animation) {}
    }
}
