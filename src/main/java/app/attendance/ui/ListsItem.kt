package app.attendance.ui

import app.viewmodel.adapter.AdapterItem
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceList

/**
 * Adapter row for one existing attendance list.
 */
data class ListsItem(val list: AttendanceList, override val header: Any? = null):AdapterItem
