/*
 * Lets the user pick a new mode for the fragment's attendance list, or delete it, and then applies
 * that choice through the API. Dismissing the dialog returns at once. After a call that succeeds,
 * the cached list for this course unit and group is reloaded and the fragment leaves the back
 * stack when needed.
 */
package app.attendance.ui

import androidx.core.os.bundleOf
import app.timetable.picker.popBackStackIfNeeded
import pl.edu.velvaro.mobilny.attendance.AttendanceFragment
import pl.edu.velvaro.mobilny.attendance.AttendanceListViewModel
import pl.edu.velvaro.mobilny.usosapi.ApiAuthenticationException
import pl.edu.velvaro.mobilny.usosapi.changeAttendanceListMode
import pl.edu.velvaro.mobilny.usosapi.deleteAttendanceList
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import usos.util.getViewModelOf
import usos.util.showResultDialog

class SaveAttendanceListLambda(val fragment: AttendanceFragment) {
    suspend operator fun invoke() {
        val result = showResultDialog(AttendanceModeSelectView(fragment.requireContext()), fragment.requireContext()) ?: return
        runCatching {
            // If neither delete nor a mode was chosen, no request is made, but the success branch
            // still reloads and pops.
            if(result.deleteRequested) deleteAttendanceList(fragment.attendanceList.id)
            else result.mode?.let { changeAttendanceListMode(fragment.attendanceList.id, it) }
        }.onFailure {
            // Only an authentication failure is handled, by asking the user to log in. Any other
            // error is rethrown to the caller.
            if (it !is ApiAuthenticationException) throw it
            fragmentNeedLogin(fragment.requireContext())
        }.onSuccess {
            fragment.getViewModelOf(
                AttendanceListViewModel::class,
                bundleOf(
                    "course_unit_id" to fragment.args.courseUnitId,
                    "group_number" to fragment.args.groupNumber
                )
            ).clearCacheAndReload()
            popBackStackIfNeeded(fragment)
        }
    }
}
