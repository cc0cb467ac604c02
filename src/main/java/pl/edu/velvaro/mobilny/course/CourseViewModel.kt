package pl.edu.velvaro.mobilny.course

import android.os.Bundle
import app.course.actions.CourseData
import app.course.actions.CourseDataSource
import pl.edu.velvaro.mobilny.base.GenericCollectionCachedViewModel
import pl.edu.velvaro.mobilny.usosapi.getCourse
import pl.edu.velvaro.mobilny.usosapi.getCourseEdition
import pl.edu.velvaro.mobilny.usosapi.getCourseTimetable
import pl.edu.velvaro.mobilny.usosapi.getBuildingsLocations
import pl.edu.velvaro.mobilny.usosapi.getFaculty
import pl.edu.velvaro.mobilny.usosapi.getTerm
import pl.edu.velvaro.mobilny.usosapi.getUsersInfo
import usos.util.buildingIds
import usos.util.formatDate
import usos.util.setWeekStartToMonday
import java.util.Calendar

class CourseViewModel(arguments: Bundle) : GenericCollectionCachedViewModel<String, CourseDataSource, CourseData>(
        arguments, CourseData::class) {

    val courseId: String
    val termId: String?

    override fun getCacheKey(): String
        = courseId

    init {
        // A missing COURSE_ID becomes an empty string, which is also used as the cache key.
        courseId = arguments.getString("COURSE_ID") ?: ""
        termId = arguments.getString("TERM_ID")
    }

    override suspend fun fetchFromApi(): CourseDataSource {
        val course = getCourse(courseId, listOf("homepage_url"))
        // The course must carry a faculty id; a null facId throws here before any other request.
        val faculty = getFaculty(course.facId!!,
                listOf("phone_numbers", "postal_address", "path[id]", "logo_urls[50x50]"))

        // Without a term only course and faculty data can be fetched, so edition, users,
        // timetable, buildings and term stay null.
        if (termId == null) return CourseDataSource.create(course, null, faculty, null, null, null, null)

        val courseEdition = getCourseEdition(courseId, termId)
        // union drops users who are both coordinator and lecturer, so each is requested once.
        val usersIds = courseEdition.coordinators.orEmpty().mapNotNull { it.id }.union(
                courseEdition.lecturers.orEmpty().mapNotNull { it.id }).toList()
        val usersInfo = getUsersInfo(usersIds)

        val term = getTerm(termId, listOf("name"))

        // The timetable is requested from the Monday of the current week, so only one week-start
        // date is sent.
        val calendar = Calendar.getInstance().apply {
            setWeekStartToMonday()
        }
        val courseTimetable = getCourseTimetable(courseId, termId, calendar.time.formatDate())
        val buildingsIds = courseTimetable.buildingIds()
        val buildingsLocations = getBuildingsLocations(buildingsIds)

        return CourseDataSource.create(course, courseEdition, faculty, courseTimetable, usersInfo, buildingsLocations, term)
    }

}
