/*
 * One group's attendance lists keyed by string, with an optional course unit, stamped with its
 * creation time unless a timestamp is given.
 */
package app.attendance.ui

import app.viewmodel.TimestampedValue
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceList
import pl.edu.velvaro.mobilny.UsosApiModels.courses.CourseUnit

data class AttendanceListsModel(
    val groupId: GroupId,
    val courseUnit: CourseUnit?,
    val entries: Map<String, AttendanceList>,
    override var lastUpdateTimestampMs: Long = System.currentTimeMillis(),
) : TimestampedValue
