/*
 * An adapter row wrapping one AttendanceList; two rows are equal when the list and header are
 * equal.
 */
package app.attendance.ui

import pl.edu.velvaro.mobilny.base.adapters.AdapterItem
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceList

data class ListsItem(val list: AttendanceList, override val header: Any? = null):AdapterItem
