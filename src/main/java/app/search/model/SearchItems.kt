package app.search.model

import app.attendance.model.AttendanceUser
import app.search.results.SearchResults
import pl.edu.velvaro.mobilny.base.adapters.AdapterItem

/** What a search row does when it is tapped. */
fun interface ClickCallback {
    /**
     * A fun interface, so a lambda can be passed wherever a ClickCallback is wanted.
     */
    fun callback()
}

/** A group's title under the ALL filter; its "more" button calls [onMore]. */
class GroupHeaderItem(val title: String, val onMore: ClickCallback) : AdapterItem

/** A course result row. */
data class CourseItem(
    val courseName: String,
    val courseType: String,
    val code: String,
    val courseId: String = "",
    val termId: String = ""
) : AdapterItem

/** A unit result row. */
data class UnitItem(
    val name: String,
    val description: String,
    val code: String,
    val summary: String,
    /** The unit's code is its id. */
    val unitId: String = code
) : AdapterItem

/** A student result row. */
class PersonSelection(val user: AttendanceUser) : AdapterItem

/** An employee result row showing the first of the employee's contacts; its unit is the contact's. */
class EmployeeItem(
    val employee: SearchResults.Employee,
    val key: String,
    val value: String,
    val extraValue: String,
    val hasAddress: Boolean,
    val showOptionsMenu: Boolean,
    val isNameVisible: Boolean,
    val unitId: String = employee.contacts.firstOrNull()?.unitId.orEmpty()
) : AdapterItem
