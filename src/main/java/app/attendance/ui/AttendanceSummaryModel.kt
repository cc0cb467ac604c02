package app.attendance.ui

import app.attendance.model.AttendanceUser
import app.viewmodel.TimestampedValue
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode

/**
 * The timestamp defaults to the moment of creation, so a copy made with copy() keeps the original
 * time.
 */
data class AttendanceSummaryModel(
    val studentStats: Map<AttendanceUser, Map<AttendanceMode, Int>>,
    override var lastUpdateTimestampMs: Long = System.currentTimeMillis()
) : TimestampedValue
