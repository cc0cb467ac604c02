/*
 * Function object that opens a user's profile. It builds a UserDisplayFragment with the user id
 * under USER_ID and shows it through the group fragment's parent fragment manager.
 */
package app.groups.ui

import androidx.core.os.bundleOf
import app.attendance.model.AttendanceUser
import app.timetable.picker.showFragment
import pl.edu.velvaro.mobilny.GroupsModule.GroupFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

class UserProfileLambda(val fragment: GroupFragment) : (AttendanceUser) -> Unit {
    override fun invoke(user: AttendanceUser) {
        val frag = UserDisplayFragment()
        frag.arguments = bundleOf("USER_ID" to user.userId)
        showFragment(frag, fragment.parentFragmentManager)
    }
}
