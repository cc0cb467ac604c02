package app.attendance.ui

import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.usosapi.createAttendanceListFromTimetable
import usos.util.showResultDialog

/**
 * Returns without doing anything when the mode dialog yields null, so nothing is created.
 */
private suspend fun AttendanceListFragment.createAttendanceListFromTimetableCoroutine () {

    val selectModeDialog = AttendanceListModeSelector(requireContext())
    val listMode = showResultDialog(selectModeDialog, requireContext()) ?: return

    showProgress()
    try {
        createAttendanceListFromTimetable(
            argumentsModel.courseId,
            argumentsModel.groupId,
            listMode
        )
    } catch (exception: Throwable) {
            // On failure the list is not reloaded; the error handler is the only feedback.
            handleError(exception)
            return
    }
    // Reload only after a successful create so the new list appears.
    reload()
}
