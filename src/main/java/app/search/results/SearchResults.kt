/*
 * Search results accumulate here page by page. Each add method takes one fetched page and a flag
 * saying whether more pages exist. It converts the page's entries, appends them to that group's
 * list, adds the page size to the group's fetched count and overwrites the group's more flag with
 * the latest value. Users arrive in one mixed stream and are split by their status fields, so
 * students and employees share one count and one flag. Nothing here removes or reorders items.
 */
package app.search.results

import app.attendance.model.AttendanceUser
import app.resources.model.EmailAddress
import app.viewmodel.TimestampedValue
import pl.edu.velvaro.mobilny.UsosApiModels.courses.CourseMatch
import pl.edu.velvaro.mobilny.UsosApiModels.fac.Unit
import pl.edu.velvaro.mobilny.UsosApiModels.users.User
import usos.util.localize

/** What a query found so far in each group, and whether each group has further pages. */
class SearchResults(val query: String) : TimestampedValue {
    /**
     * Starts at 0, and none of the add methods here update it.
     */
    override var lastUpdateTimestampMs: Long = 0

    /** A way to reach an employee: the e-mail, and the unit where they work ([extra], [unitId]). */
    class Contact(val value: String?, val label: String?, val extra: String?, val unitId: String? = null)

    class Employee(val personName: AttendanceUser?, val contacts: List<Contact>)

    class Course(val id: String?, val title: String?, val startDate: String? = null, val emails: List<EmailAddress> = emptyList())

    class UnitResult(val name: String?, val description: String?, val code: String?, private val address: String?) {
        fun summary(): String? = address
    }

    /**
     * These lists are appended to once per fetched page and never cleared here, so they hold every
     * page received so far in arrival order.
     */
    val students = ArrayList<AttendanceUser>()
    val employees = ArrayList<Employee>()
    val courses = ArrayList<Course>()
    val units = ArrayList<UnitResult>()

    /** Users are fetched in one stream, so students and employees page together. */
    var usersFetched = 0
    /**
     * Counts raw items per stream summed over pages; pages of 20 and then 7 units leave
     * unitsFetched at 27.
     */
    var coursesFetched = 0
    var unitsFetched = 0
    var hasMoreUsers = false
    var hasMoreCourses = false
    var hasMoreUnits = false
    val hasMoreStudents get() = hasMoreUsers
    val hasMoreEmployees get() = hasMoreUsers

    /**
     * A user counts once in usersFetched whether listed as student, employee, both or neither, and
     * a null status counts as 0. A staff user gets one contact per employment position, each
     * carrying the same e-mail. With no positions they get a lone e-mail contact, or no contacts
     * at all when the e-mail is null too.
     */
    fun addUsers(users: List<User>, more: Boolean) {
        usersFetched += users.size
        hasMoreUsers = more
        for (user in users) {
            val person = AttendanceUser.fromUser(user)
            if ((user.studentStatus ?: 0) > 0) students += person
            if ((user.staffStatus ?: 0) > 0) employees += Employee(person, user.employmentPositions.orEmpty().map {
                Contact(user.email, null, it.faculty?.name.localize(), it.faculty?.id)
            }.ifEmpty { listOfNotNull(user.email?.let { Contact(it, null, null) }) })
        }
    }

    fun addCourses(found: List<CourseMatch>, more: Boolean) {
        coursesFetched += found.size
        hasMoreCourses = more
        // mapTo appends to the existing courses list instead of building a new one; only id and
        // title are filled, so startDate and emails keep their defaults.
        found.mapTo(courses) { Course(it.courseId, it.name.localize()) }
    }

    fun addUnits(found: List<Unit>, more: Boolean) {
        unitsFetched += found.size
        hasMoreUnits = more
        found.mapTo(units) { UnitResult(it.name.localize(), it.postalAddress, it.id, it.postalAddress) }
    }
}
