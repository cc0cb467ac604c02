/*
 * Opens UserDisplayFragment for a clicked user, with the id under "USER_ID"; it behaves like
 * OpenPersonAction but needs no selection.
 */
package app.search.items

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.attendance.model.AttendanceUser
import app.timetable.picker.showFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

class OpenUserAction(
    private val host: FragmentManager
) : (AttendanceUser) -> Unit {

    override fun invoke(user: AttendanceUser) {
        // A null userId means nothing is shown.
        if (user.userId != null) {
            UserDisplayFragment().apply {
                arguments = bundleOf("USER_ID" to user.userId)
                showFragment(this, this@OpenUserAction.host)
            }
        }
    }
}
