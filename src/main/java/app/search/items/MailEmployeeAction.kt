/*
 * Runs sendEmailToUser for a clicked user with the card's context and the fragment manager.
 */
package app.search.items

import app.attendance.model.AttendanceUser
import app.timetable.picker.sendEmailToUser
import androidx.fragment.app.FragmentManager

class MailEmployeeAction(
    private val personCardView: PersonCardView,
    private val host: FragmentManager?
) : (AttendanceUser) -> Unit {

    override fun invoke(user: AttendanceUser) {
        // A null host makes the click do nothing.
        if (host != null) {
            sendEmailToUser(personCardView.context, host, user)
        }
    }
}
