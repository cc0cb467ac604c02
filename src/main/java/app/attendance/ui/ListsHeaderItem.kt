/*
 * An adapter row pairing a GroupId with its course unit; courseUnit is nullable, so the row must
 * render without it.
 */
package app.attendance.ui

import pl.edu.velvaro.mobilny.base.adapters.AdapterItem
import pl.edu.velvaro.mobilny.UsosApiModels.courses.CourseUnit

data class ListsHeaderItem(val courseUnit: CourseUnit?,
                           val groupId: GroupId,
                           override val header: Any? = null): AdapterItem
