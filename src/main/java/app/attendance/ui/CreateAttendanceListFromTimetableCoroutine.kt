/*
 * Creates an attendance list from the timetable for the fragment's course unit and group once the
 * user picks a mode. No date is requested, unlike createAttendanceListCoroutine.
 */
package app.attendance.ui

import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.usosapi.createAttendanceListFromTimetable
import usos.util.showResultDialog

internal suspend fun AttendanceListFragment.createAttendanceListFromTimetableCoroutine () {

    val selectModeDialog = AttendanceListModeSelector(requireContext())
    val listMode = showResultDialog(selectModeDialog, requireContext()) ?: return

    showProgress()
    try {
        createAttendanceListFromTimetable(
            argumentsModel.courseUnitId,
            argumentsModel.groupNumber,
            listMode
        )
    } catch (exception: Throwable) {
            // Errors go to handleError and skip reload. A null mode has already returned before
            // showProgress.
            AttendanceListFragment.handleError(this, exception)
            return
    }
    reload()
}
