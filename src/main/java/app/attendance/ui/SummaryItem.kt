package app.attendance.ui

import app.attendance.model.AttendanceUser
import pl.edu.velvaro.mobilny.base.adapters.AdapterItem
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode

/**
 * Adapter row pairing one user with per-mode counts; modes missing from the map have no count.
 */
data class SummaryItem(val user: AttendanceUser,
                       val attendanceSummary: Map<AttendanceMode, Int>,
                       override val header: Any? = null): AdapterItem
