/*
 * Loads one class group from the API by the course unit id and group number passed in the
 * arguments. It then builds the GroupDetails that GroupFragment shows.
 */
package pl.edu.velvaro.mobilny.GroupsModule.viewmodels

import android.os.Bundle
import app.attendance.model.AttendanceUser
import app.groups.ui.ValueComparator
import app.groups.ui.model.GroupDetails
import app.resources.model.EmailAddress
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getClassgroupDates
import pl.edu.velvaro.mobilny.usosapi.getGroup

class GroupViewModel(arguments: Bundle) : UsosViewModel<GroupDetails>(arguments) {
    /**
     * A missing argument gives an empty id rather than null.
     */
    val courseUnitId: String = arguments.get("COURSE_UNIT_ID")?.toString() ?: ""
    val groupNumber: String = arguments.get("GROUP_NUMBER")?.toString() ?: ""

    override fun isCacheEnabled() = false

    override suspend fun fetchFromApi(): GroupDetails {
        val group = getGroup(courseUnitId, groupNumber)
        // Meetings come sorted by start time, the order in which the screen lists them.
        val meetings = getClassgroupDates(courseUnitId, groupNumber).sortedBy { it.startTime }
        val lecturers = group.lecturers.orEmpty().map(AttendanceUser::fromUser)
        val participants = group.participants.orEmpty().map(AttendanceUser::fromUser)
        // One address for each person who has one, with duplicates removed and the rest sorted by
        // ValueComparator.
        val emails = (lecturers + participants).mapNotNull { it.email }.distinct()
            .map(::EmailAddress).sortedWith(ValueComparator())
        // Ids missing from the response fall back to the ones that were asked for.
        return GroupDetails(group.courseUnitId ?: courseUnitId, group.groupNumber ?: groupNumber, group.courseId,
            group.termId, group.courseName, group.classType, lecturers, participants, meetings, emails)
    }
}
