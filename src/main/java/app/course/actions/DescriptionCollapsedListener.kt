/*
 * Finishes collapsing a course description once its animation ends. It shows the "more" button,
 * hides the full description in favour of the short one, and makes the given views clickable
 * again.
 */
package app.course.actions

import android.view.View
import android.view.animation.Animation
import app.timetable.picker.ExpandAnimations
import pl.edu.velvaro.mobilny.course.CourseFragment

class DescriptionCollapsedListener(
    private val courseFragment: CourseFragment,
    private val viewsToEnable: List<View>,
) : ExpandAnimations.NoOpAnimationListener() {
    override fun onAnimationEnd(animation: Animation) = courseFragment.run {
        binding.btnMoreDescription.run {
            visibility = View.VISIBLE
        }

        binding.textViewCourseDescription.visibility = View.GONE
        binding.textViewCourseDescriptionShort.visibility = View.VISIBLE

        viewsToEnable.forEach { it.isClickable = true }
    }
}
