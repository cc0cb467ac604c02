package app.groups.ui.model

import app.attendance.model.AttendanceUser
import app.resources.model.EmailAddress
import app.viewmodel.TimestampedValue
import pl.edu.velvaro.mobilny.UsosApiModels.LangDict
import pl.edu.velvaro.mobilny.UsosApiModels.tt.ClassgroupDate
import java.io.Serializable

/** What the group screen shows: the group's course, people, meetings and mail addresses. */
data class GroupDetails(
    val courseUnitId: String?,
    val groupNumber: String?,
    val courseId: String?,
    val termId: String?,
    val courseName: LangDict?,
    val classType: LangDict?,
    val lecturers: List<AttendanceUser>,
    val participants: List<AttendanceUser>,
    val meetings: List<ClassgroupDate>,
    /** Everyone's addresses, sorted, without duplicates. */
    val emails: List<EmailAddress>,
    override var lastUpdateTimestampMs: Long = System.currentTimeMillis(),
) : TimestampedValue, Serializable
