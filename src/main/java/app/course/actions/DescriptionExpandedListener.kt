package app.course.actions

import android.view.View
import android.view.animation.Animation
import app.timetable.picker.ExpandAnimations
import pl.edu.velvaro.mobilny.course.CourseFragment

class DescriptionExpandedListener(
    private val courseFragment: CourseFragment,
    private val viewsToEnable: List<View>,
) : ExpandAnimations.NoOpAnimationListener() {
    /**
     * Runs when the expand animation ends: hides the "more" button and makes the listed views
     * clickable again.
     */
    override fun onAnimationEnd(animation: Animation) = courseFragment.run {
        binding.btnMoreDescription.run {
            visibility = View.GONE
        }

        viewsToEnable.forEach { it.isClickable = true }
    }
}
