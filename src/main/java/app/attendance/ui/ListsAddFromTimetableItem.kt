/*
 * An adapter row holding only a GroupId; two rows are equal when groupId and header match.
 */
package app.attendance.ui

import pl.edu.velvaro.mobilny.base.adapters.AdapterItem

data class ListsAddFromTimetableItem(val groupId: GroupId,
                                     override val header: Any? = null): AdapterItem
