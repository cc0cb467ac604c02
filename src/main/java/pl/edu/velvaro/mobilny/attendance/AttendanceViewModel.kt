/*
 * Loads the entries of the single attendance list passed under "list" and builds the screen model
 * from them. The model holds the list itself, the students grouped by mode, the students with no
 * mode keyed by position, and the time of loading. Caching is off.
 */
package pl.edu.velvaro.mobilny.attendance

import android.os.Bundle
import app.attendance.ui.AttendanceListModel
import app.attendance.model.AttendanceUser
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceList
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getAttendance
import app.util.Helpers

class AttendanceViewModel(arguments: Bundle) : UsosViewModel<AttendanceListModel>(arguments) {
    override fun isCacheEnabled() = false
    val attendanceList = requireNotNull(arguments.getSerializable("list")) as AttendanceList

    override suspend fun fetchFromApi(): AttendanceListModel {
        // Entries with a mode are grouped by it; the others are numbered from 1
        val markedAndUnmarked = getAttendance(attendanceList.id).partition { it.attendanceMode != null }
        return AttendanceListModel(
            attendanceList,
            markedAndUnmarked.first.groupBy {
                it.attendanceMode!!
            }.mapValues { (_, value) -> value.map { AttendanceUser.fromUser(it.student!!) } },
            markedAndUnmarked.second.mapIndexed { index, (user) ->
                (index + 1) to AttendanceUser.fromUser(user!!)
            }.toMap(),
            Helpers.currentTimestampMs()
        )
    }
}
