package app.course.actions

import androidx.core.os.bundleOf
import app.attendance.model.AttendanceUser
import app.course.actions.data.CourseDataSource
import app.timetable.picker.sendEmailToUser
import app.timetable.picker.showFragment
import app.ui.binding.FragmentCourseBinding
import pl.edu.velvaro.mobilny.course.CourseFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

/**
 * A tap on a person of the course: [action] 1 mails them, any other opens their profile.
 */
class PersonActionLambda(
    private val action: Int,
    user: AttendanceUser,
    binding: FragmentCourseBinding,
    private val courseFragment: CourseFragment,
    dataSource: CourseDataSource,
) : (AttendanceUser) -> Unit {

    override fun invoke(user: AttendanceUser) {
        if (action == 1) {
            sendEmailToUser(courseFragment.context, courseFragment.parentFragmentManager, user)
        } else {
            showFragment(UserDisplayFragment().apply { arguments = bundleOf("USER_ID" to user.userId) },
                courseFragment.parentFragmentManager)
        }
    }
}
