/*
 * A click listener that tells the fragment to switch the person to the mode fixed at construction,
 * passing null as the third argument.
 */
package app.attendance.ui

import android.view.View
import app.attendance.model.AttendanceUser
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment

class ModeClickListener(val mode: AttendanceMode, val fragment: AttendanceFragment, previousMode: AttendanceMode, val person: AttendanceUser): View.OnClickListener {

    override fun onClick(v: View?) {
        fragment.changeUserMode(mode, person, null)
    }

}
