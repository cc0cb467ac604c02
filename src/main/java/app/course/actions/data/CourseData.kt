package app.course.actions.data

import app.attendance.model.AttendanceUser
import app.viewmodel.TimestampedStringMap
import app.viewmodel.TimestampedValue
import pl.edu.velvaro.mobilny.UsosApiModels.LangDict
import pl.edu.velvaro.mobilny.UsosApiModels.Term
import pl.edu.velvaro.mobilny.UsosApiModels.courses.Course
import pl.edu.velvaro.mobilny.UsosApiModels.courses.CourseAttribute
import pl.edu.velvaro.mobilny.UsosApiModels.courses.CourseEdition
import pl.edu.velvaro.mobilny.UsosApiModels.fac.Unit
import pl.edu.velvaro.mobilny.UsosApiModels.geo.Building
import pl.edu.velvaro.mobilny.UsosApiModels.tt.TimetableCourseEdition
import pl.edu.velvaro.mobilny.UsosApiModels.users.User
import usos.util.dayIndex
import usos.util.parseCalendar
import java.io.Serializable

/** Courses cached by course id. */
class CourseData : TimestampedStringMap<CourseDataSource>()

/** A group of a course unit; the group screen opens only when both are known. */
data class GroupData(val courseUnitId: String?, val groupNumber: String?) : Serializable

/** One meeting of the course with the place it is held in. */
data class ActivityItem(
    val startTime: String?,
    val endTime: String?,
    val classType: LangDict?,
    val groupNumber: String?,
    val unitId: String?,
    val location: Location?,
) : Serializable {

    data class Coordinates(val latitude: Float?, val longitude: Float?) : Serializable

    /** [faculty] is the building's name. */
    data class Location(val roomNumber: String?, val faculty: LangDict?, val coordinates: Coordinates?) : Serializable

    companion object {
        /** Meetings in timetable order, each with its building when the building is known. */
        fun buildActivities(items: List<TimetableCourseEdition>, buildings: Map<String, Building>): List<ActivityItem> =
            items.map { item ->
                val building = item.buildingId?.let { buildings[it] }
                ActivityItem(item.startTime, item.endTime, item.classtypeName, item.groupNumber, item.unitId,
                    if (building == null && item.roomNumber == null) null
                    else Location(item.roomNumber, building?.name,
                        building?.location?.let { Coordinates(it.lat, it.lon) }))
            }

        /** Seven lists, Monday first; meetings without a readable start time are left out. */
        fun byDay(activities: List<ActivityItem>): List<List<ActivityItem>> =
            (0 until 7).map { day -> activities.filter { it.startTime?.parseCalendar()?.dayIndex() == day } }
    }
}

/** What the course screen shows, built from the API's course, edition, faculty and timetable. */
data class CourseDataSource(
    val courseId: String?,
    val courseName: LangDict?,
    val faculty: LangDict?,
    val facultyId: String?,
    val description: LangDict?,
    val shortDescription: LangDict?,
    val homepage: String?,
    /** The term the staff lists are for. */
    val staffText: LangDict?,
    val coordinators: List<AttendanceUser>,
    val lecturers: List<AttendanceUser>,
    val attributes: List<CourseAttribute>,
    val timetable: List<List<ActivityItem>>,
    override var lastUpdateTimestampMs: Long = System.currentTimeMillis(),
) : TimestampedValue {

    fun homepageText(valueIfNull: String): String = homepage ?: valueIfNull

    fun unitIdForOpen(valueIfNull: String): String = facultyId ?: valueIfNull

    /** The group that the row of the meeting [item] opens. */
    fun navigateAction(item: ActivityItem) = GroupData(item.unitId, item.groupNumber)

    companion object {
        fun create(
            course: Course,
            edition: CourseEdition?,
            faculty: Unit,
            timetable: List<TimetableCourseEdition>?,
            users: Map<String, User>?,
            buildings: Map<String, Building>?,
            term: Term?,
        ): CourseDataSource {
            // The edition lists the staff by id; the full records come from the users call.
            fun staff(list: List<User>?) =
                list.orEmpty().mapNotNull { u -> (u.id?.let { users?.get(it) } ?: u).let(AttendanceUser::fromUser) }
            return CourseDataSource(
                course.id, course.name, faculty.name, faculty.id ?: course.facId,
                course.description, edition?.description,
                edition?.homepageUrl ?: course.homepageUrl, term?.name,
                staff(edition?.coordinators), staff(edition?.lecturers),
                edition?.attributes.orEmpty(),
                ActivityItem.byDay(ActivityItem.buildActivities(timetable.orEmpty(), buildings.orEmpty())),
            )
        }
    }
}
