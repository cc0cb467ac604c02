/*
 * Opens UserDisplayFragment for a clicked user, passing the id under "USER_ID" and showing it
 * through showFragment with the given fragment manager.
 */
package app.search.items

import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.attendance.model.AttendanceUser
import app.search.model.PersonSelection
import app.timetable.picker.showFragment
import pl.edu.velvaro.mobilny.userdisplay.UserDisplayFragment

class OpenPersonAction(
    selection: PersonSelection,
    private val host: FragmentManager
) : (AttendanceUser) -> Unit {

    override fun invoke(user: AttendanceUser) {
        // Users without an id are ignored, so the click is a no-op.
        if (user.userId != null) {
            UserDisplayFragment().apply {
                arguments = bundleOf("USER_ID" to user.userId)
                showFragment(this, this@OpenPersonAction.host)
            }
        }
    }
}
