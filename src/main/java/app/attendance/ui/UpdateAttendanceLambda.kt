package app.attendance.ui

import app.attendance.model.AttendanceUser
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.attendance.AttendanceViewModel
import pl.edu.velvaro.mobilny.usosapi.updateAttendance

/**
 * Sends one user's new attendance mode for the view model's list. The !! throws
 * NullPointerException before any request if the entry has no userId.
 */
class UpdateAttendanceLambda(private val viewModel: AttendanceViewModel, private val entry: AttendanceUser, private val mode: AttendanceMode) {
    suspend operator fun invoke() {
        updateAttendance(viewModel.attendanceList.id, entry.userId!!, mode)
    }
}
