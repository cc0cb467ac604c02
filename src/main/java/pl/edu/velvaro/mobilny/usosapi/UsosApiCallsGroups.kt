/*
 * Fetches one class group, with its lecturers and participants, and that group's meeting dates.
 * Each function builds a parameter map that includes a fields selector, runs it through
 * UsosApi.call and returns what the call yields.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.UsosApiModels.tt.ClassgroupDate
import pl.edu.velvaro.mobilny.UsosApiModels.groups.Group

/**
 * This nested selector is used for both lecturers and participants, so both lists carry the same
 * user fields.
 */
private const val GROUP_USER_FIELDS = "id|first_name|last_name|sex|titles|email|photo_urls"

/** The group with its lecturers and participants. */
suspend fun getGroup(courseUnitId: String, groupNumber: String): Group = UsosApi.call {
    getGroup(mapOf(
        "course_unit_id" to courseUnitId,
        "group_number" to groupNumber,
        "fields" to "course_unit_id|group_number|course_id|course_name|term_id|class_type|" +
                "lecturers[$GROUP_USER_FIELDS]|participants[$GROUP_USER_FIELDS]"
    ))
}

/** Every meeting of the group in the term, earliest first. */
suspend fun getClassgroupDates(courseUnitId: String, groupNumber: String): List<ClassgroupDate> = UsosApi.call {
    getClassgroupDates(mapOf(
        "unit_id" to courseUnitId,
        "group_number" to groupNumber,
        "fields" to "start_time|end_time|building_name|room_number"
    ))
}
