package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.UsosApiModels.Term
import pl.edu.velvaro.mobilny.UsosApiModels.admdocuments.AdministrativeDocument
import pl.edu.velvaro.mobilny.UsosApiModels.admdocuments.RequestAccessCodeResponse
import pl.edu.velvaro.mobilny.UsosApiModels.admdocuments.SignAndReceiveDocumentResponse
import pl.edu.velvaro.mobilny.UsosApiModels.apisrv.Apisrv
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.Attendance
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceList
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.UsosApiModels.courses.Course
import pl.edu.velvaro.mobilny.UsosApiModels.courses.CourseEdition
import pl.edu.velvaro.mobilny.UsosApiModels.courses.CourseUnit
import pl.edu.velvaro.mobilny.UsosApiModels.crstests.TestNode
import pl.edu.velvaro.mobilny.UsosApiModels.crstests.TestNode2
import pl.edu.velvaro.mobilny.UsosApiModels.fac.Unit
import pl.edu.velvaro.mobilny.UsosApiModels.geo.Building
import pl.edu.velvaro.mobilny.UsosApiModels.tt.TimetableCourseEdition
import pl.edu.velvaro.mobilny.UsosApiModels.users.User

// The API's calls as the screens use them: each builds the form fields its endpoint expects
// (lists joined with '|') and runs through UsosApi.call, which signs it and maps its failures.

/** Fields of a person that the screens show. */
private const val USER_FIELDS = "id|first_name|last_name|sex|titles|email|photo_urls|student_status|staff_status"

/**
 * For example, joinFields("id", "name", more = listOf("name", "phone_numbers2")) gives
 * "id|name|phone_numbers2". Duplicates are dropped and first order kept; with no arguments the
 * result is "".
 */
private fun joinFields(vararg base: String, more: List<String> = emptyList()) = (base.toList() + more).distinct().joinToString("|")

/**
 * The server receives the constant's name in lower case, so renaming a constant changes what is
 * sent.
 */
private fun AttendanceListMode.toApiValue() = name.lowercase()

suspend fun getUsosApiInfo(): Apisrv = UsosApi.call { getApiInstallationInfo(emptyMap()) }

suspend fun getFaculty(facultyId: String, fields: List<String>): Unit = UsosApi.call {
    getUnit(mapOf("fac_id" to facultyId, "fields" to joinFields("id", "name", more = fields)))
}

suspend fun getBuildingsIndex(facultyIds: List<String>, fields: List<String>): List<Building> = UsosApi.call {
    // An empty facultyIds sends an empty fac_ids.
    getBuildingsIndex(mapOf("fac_ids" to facultyIds.joinToString("|"), "fields" to joinFields("id", "name", more = fields)))
}

/** Names and coordinates of the buildings, keyed by id. */
suspend fun getBuildingsLocations(buildingIds: Collection<String>): Map<String, Building> = UsosApi.call {
    getBuildings(mapOf("building_ids" to buildingIds.joinToString("|"), "fields" to joinFields("id", "name", "location")))
}

suspend fun getCourse(courseId: String, fields: List<String>): Course = UsosApi.call {
    getCourse(mapOf("course_id" to courseId, "fields" to joinFields("id", "name", "fac_id", "description", more = fields)))
}

suspend fun getCourseEdition(courseId: String, termId: String): CourseEdition = UsosApi.call {
    getCourseEdition(mapOf(
        "course_id" to courseId,
        "term_id" to termId,
        "fields" to joinFields("course_id", "course_name", "term_id", "coordinators", "lecturers", "homepage_url", "description", "attributes")
    ))
}

/** The course edition's meetings in the week that starts on [weekStart] ("yyyy-MM-dd"). */
suspend fun getCourseTimetable(courseId: String, termId: String, weekStart: String): List<TimetableCourseEdition> = UsosApi.call {
    // "days" is fixed at 7: one week from weekStart.
    getTimetableCourseEdition(mapOf(
        "course_id" to courseId,
        "term_id" to termId,
        "start" to weekStart,
        "days" to "7",
        "fields" to joinFields("start_time", "end_time", "classtype_name", "group_number", "unit_id", "building_id", "room_number")
    ))
}

/** Course units keyed by id; an unknown id is missing from the map. */
suspend fun getCourseUnit(unitIds: List<String>, fields: List<String>): Map<String, CourseUnit> = UsosApi.call {
    getCoursesUnits(mapOf("unit_ids" to unitIds.joinToString("|"), "fields" to joinFields("id", more = fields)))
}

suspend fun getTerm(termId: String, fields: List<String>): Term = UsosApi.call {
    getTerm(mapOf("term_id" to termId, "fields" to joinFields("id", more = fields)))
}

/** People keyed by id. */
suspend fun getUsersInfo(userIds: List<String>): Map<String, User> = UsosApi.call {
    // Callers look people up by id in the returned map.
    getUsers(mapOf("user_ids" to userIds.joinToString("|"), "fields" to USER_FIELDS))
}

suspend fun getTestsNode2(nodeId: String, fields: List<String>): TestNode2 = UsosApi.call {
    // With an empty fields list, the fields parameter is sent empty.
    getStudentTestsNode2(mapOf("node_id" to nodeId, "fields" to joinFields(more = fields)))
}

/** Root nodes keyed by id. */
suspend fun getTestsRootNodes(nodeIds: List<String>, fields: List<String>): Map<String, TestNode> = UsosApi.call {
    getStudentTestsRootNodes(mapOf("node_ids" to nodeIds.joinToString("|"), "fields" to joinFields("id", more = fields)))
}

suspend fun searchAttendanceLists(courseUnitId: String, groupNumber: String, fields: List<String>): List<AttendanceList> = UsosApi.call {
    attendanceGroup(mapOf("course_unit_id" to courseUnitId, "group_number" to groupNumber, "fields" to joinFields(more = fields)))
}

/** Every student of the list with the mode they are marked with (none when not marked yet). */
suspend fun getAttendance(listId: String): List<Attendance> = UsosApi.call {
    // The nested selector asks for each student with the same fields as getUsersInfo.
    getAttendance(mapOf("list_id" to listId, "fields" to "student[$USER_FIELDS]|attendance_mode|comment"))
}

suspend fun updateAttendance(listId: String, userId: String, mode: AttendanceMode): String = UsosApi.call {
    updateAttendance(mapOf("list_id" to listId, "user_id" to userId, "attendance_mode" to mode.toApiValue()))
}

/** A list for the meeting held at [date] ("yyyy-MM-dd HH:mm:ss"). */
suspend fun createAttendanceList(courseUnitId: String, groupNumber: String, date: String, mode: AttendanceListMode): Map<String, String> = UsosApi.call {
    createAttendanceList(mapOf("course_unit_id" to courseUnitId, "group_number" to groupNumber, "date" to date, "mode" to mode.toApiValue()))
}

/** Lists for the group's meetings in the timetable that have none yet. */
suspend fun createAttendanceListFromTimetable(courseUnitId: String, groupNumber: String, mode: AttendanceListMode): Map<String, String> = UsosApi.call {
    createAttendanceListFromTt(mapOf("course_unit_id" to courseUnitId, "group_number" to groupNumber, "mode" to mode.toApiValue()))
}

suspend fun changeAttendanceListMode(listId: String, mode: AttendanceListMode): String = UsosApi.call {
    changeAttendanceListMode(mapOf("list_id" to listId, "mode" to mode.toApiValue()))
}

suspend fun deleteAttendanceList(listId: String): String = UsosApi.call {
    deleteAttendanceList(mapOf("list_id" to listId))
}

suspend fun getAdministrativeDocuments(): List<AdministrativeDocument> = UsosApi.call {
    getAdministrativeDocuments(mapOf(
        "fields" to joinFields("id", "name", "status", "type", "type_name", "id_blobbox", "published_date", "delivered_date", "actions")
    ))
}

/** Has an access code for the document sent to the user's e-mail. */
suspend fun requestDocumentAccessCode(documentId: String): RequestAccessCodeResponse = UsosApi.call {
    generateCodeForAdmDoc(mapOf("adm_document_id" to documentId))
}

/**
 * The code is the one sent after requestDocumentAccessCode.
 */
suspend fun receiveDocument(documentId: String, code: String): SignAndReceiveDocumentResponse = UsosApi.call {
    receiveDocument(mapOf("adm_document_id" to documentId, "code" to code))
}
