/*
 * Builds a per-student attendance summary for one course group. It fetches every attendance list
 * of the group, then the entries of each list, and counts how many entries each student has in
 * each attendance mode. Caching is turned off, so every load queries the API again.
 */
package pl.edu.velvaro.mobilny.attendance

import android.os.Bundle
import app.attendance.ui.AttendanceSummaryModel
import app.attendance.ui.GroupId
import app.attendance.model.AttendanceUser
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getAttendance
import pl.edu.velvaro.mobilny.usosapi.searchAttendanceLists

class AttendanceSummaryViewModel(arguments: Bundle) : UsosViewModel<AttendanceSummaryModel>(arguments) {
    override fun isCacheEnabled() = false
    private val groupId = arguments.getSerializable("group_id") as GroupId

    override suspend fun fetchFromApi() = run {
        val (courseUnitId, groupNumber) = groupId
        val lists = searchAttendanceLists(
            courseUnitId, groupNumber,
            listOf("id", "date", "mode")
        )
        // One request is made per list, in order, before the sequence starts. Entries without a
        // student are dropped. For example, a student with mode A on two lists and mode B on one
        // ends up as {A: 2, B: 1}.
        val rawModels = lists
            .map { list ->
                getAttendance(list.id)
            }
            .asSequence()
            .flatten()
            .filter { it.student != null }
            .groupBy { it.student!! }
            .mapKeys { (user, _) -> AttendanceUser.fromUser(user) }
            .mapValues { (_, attendances) ->
                attendances.groupBy {
                    it.attendanceMode
                }.mapValues { (_, attendances) ->
                    attendances.size
                }
            }
        AttendanceSummaryModel(rawModels)
    }
}
