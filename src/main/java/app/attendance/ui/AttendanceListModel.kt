/*
 * Holds one attendance list with its students split in two: checked students grouped by attendance
 * mode, and unchecked students keyed by an Int. It also keeps a mutable last-update time.
 */
package app.attendance.ui

import app.attendance.model.AttendanceUser
import app.viewmodel.TimestampedValue
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceList
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode

data class AttendanceListModel (
    val list: AttendanceList,
    val checkedStudents: Map<AttendanceMode, List<AttendanceUser>>,
    val notCheckedStudents: Map<Int, AttendanceUser>,
    override var lastUpdateTimestampMs: Long
) : TimestampedValue {
    companion object
}
