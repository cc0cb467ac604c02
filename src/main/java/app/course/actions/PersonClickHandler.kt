/*
 * Handles a tap on a person by starting an email to that user, using the person view's context and
 * the course fragment's parent fragment manager.
 */
package app.course.actions

import app.course.actions.data.CourseDataSource
import app.ui.binding.FragmentCourseBinding
import app.attendance.model.AttendanceUser
import app.timetable.picker.sendEmailToUser
import pl.edu.velvaro.mobilny.base.components.PersonView
import pl.edu.velvaro.mobilny.course.CourseFragment

class PersonClickHandler(
    private val personView: PersonView,
    user: AttendanceUser,
    binding: FragmentCourseBinding,
    private val courseFragment: CourseFragment,
    dataSource: CourseDataSource,
): (AttendanceUser)->Unit {

    /**
     * The email goes to the user passed at call time.
     */
    override fun invoke(user: AttendanceUser) {
        sendEmailToUser(
            context = personView.context,
            fragmentManager =  courseFragment.parentFragmentManager,
            user = user,
        )
    }
}
