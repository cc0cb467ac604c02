/*
 * Sends mail to a clicked user through sendEmailToUser, using the person view's context and a
 * fragment manager that, unlike the employee version, cannot be null.
 */
package app.search.items

import androidx.fragment.app.FragmentManager
import app.attendance.model.AttendanceUser
import app.search.model.PersonSelection
import app.timetable.picker.sendEmailToUser
import pl.edu.velvaro.mobilny.base.components.PersonView

class MailStudentAction(
    private val personView: PersonView,
    selection: PersonSelection,
    private val host: FragmentManager
) : (AttendanceUser) -> Unit {

    override fun invoke(user: AttendanceUser) {
        sendEmailToUser(personView.context, host, user)
    }
}
