package app.attendance.ui

import pl.edu.velvaro.mobilny.base.adapters.AdapterItem
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode

/**
 * Each map counts users per attendance mode; the list holds one map per source.
 */
data class StatsItem(val statSource:List<Map<AttendanceMode, Int>>,
                     override val header: Any? = null): AdapterItem
