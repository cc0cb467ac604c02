/*
 * Function object that, given a user, sends them an email using the person view's context and the
 * group fragment's parent fragment manager.
 */
package app.groups.ui

import app.attendance.model.AttendanceUser
import app.timetable.picker.sendEmailToUser
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.base.components.PersonView

class PersonMailLambda(val view: PersonView, val fragment: GroupFragment) :
        (AttendanceUser) -> Unit {

    override fun invoke(user: AttendanceUser) {
        sendEmailToUser(view.context, fragment.parentFragmentManager, user)
    }

}
