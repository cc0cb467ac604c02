package app.attendance.ui

import pl.edu.velvaro.mobilny.attendance.AttendanceListFragment
import pl.edu.velvaro.mobilny.usosapi.createAttendanceList
import usos.util.formatDate
import usos.util.pickDateTime
import usos.util.showResultDialog

private suspend fun AttendanceListFragment.createAttendanceListCoroutine () {

    // A failed or cancelled date pick is treated like no choice and aborts silently.
    val fromDate = runCatching { pickDateTime(parentFragmentManager) }
        .getOrNull() ?: return

    val selectModeDialog = AttendanceListModeSelector(requireContext())
    // Mode is asked after the date, so cancelling here discards the picked date.
    val listMode = showResultDialog(selectModeDialog, requireContext()) ?: return

        showProgress()
        try {
            createAttendanceList(
                argumentsModel.courseId,
                argumentsModel.groupId,
                fromDate.time.formatDate("yyyy-MM-dd HH:mm:ss"),
                listMode,
            )
        } catch (exception: Throwable) {
            // Returning skips reload, leaving the current list as shown.
            handleError(exception)
            return
        }
    reload()
}
