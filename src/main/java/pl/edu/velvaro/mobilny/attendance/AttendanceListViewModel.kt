/*
 * Builds the attendance model for one class group. It reads the course unit id and group number
 * from the arguments, fetches that group's attendance lists and its course unit, and combines them
 * into one AttendanceListsModel. getCacheKey hands the same group key to the base class.
 */
package pl.edu.velvaro.mobilny.attendance

import android.os.Bundle
import app.attendance.ui.AttendanceListsMap
import app.attendance.ui.AttendanceListsModel
import app.attendance.ui.GroupId
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.getCourseUnit
import pl.edu.velvaro.mobilny.usosapi.searchAttendanceLists

class AttendanceListViewModel(arguments: Bundle) :
    GenericCollectionCachedViewModel<GroupId, AttendanceListsModel, AttendanceListsMap>(arguments, AttendanceListsMap::class) {
    /**
     * Both arguments must be present, or construction throws IllegalArgumentException.
     */
    val params = GroupId(
        requireNotNull(arguments.getString("course_unit_id")),
        requireNotNull(arguments.getString("group_number"))
    )

    override fun getCacheKey() = params
    /**
     * Makes two requests one after the other: the lists with only id, date and mode, then the
     * unit's course id and name. A list with no date throws NullPointerException in the mapping
     * below, and two lists with the same date keep only the later one.
     */
    override suspend fun fetchFromApi(): AttendanceListsModel {
        val lists = searchAttendanceLists(
            params.courseUnitId,
            params.groupNumber,
            listOf("id", "date", "mode")
        )
        val unit = getCourseUnit(
            listOf(params.courseUnitId), listOf("course_id", "course_name")
        )[params.courseUnitId]

        // Attendance lists are keyed by their date
        return AttendanceListsModel(
            GroupId(params.courseUnitId, params.groupNumber),
            unit,
            lists.map { it.date!! to it }.toMap()
        )
    }
}
