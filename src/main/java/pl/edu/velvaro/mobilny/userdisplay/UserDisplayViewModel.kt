package pl.edu.velvaro.mobilny.userdisplay

import android.os.Bundle
import app.exams.CourseNameComparator
import app.exams.CourseTestTermComparator
import app.exams.ExamReportTermComparator
import app.viewmodel.TimestampedValue
import pl.edu.velvaro.mobilny.UsosApiModels.crstests.CourseTest
import pl.edu.velvaro.mobilny.UsosApiModels.examrep.ExamReport
import pl.edu.velvaro.mobilny.UsosApiModels.users.User
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getExamineeProtocols
import pl.edu.velvaro.mobilny.usosapi.getExamineeTests
import pl.edu.velvaro.mobilny.usosapi.getSignedInUser
import pl.edu.velvaro.mobilny.usosapi.getUsersInfo

/** The person, and the student's tests and protocols when a lecturer looks at a student (else empty). */
class UserDisplayModel(val user: User, val tests: List<CourseTest>, val protocols: List<ExamReport>) : TimestampedValue {
    override var lastUpdateTimestampMs: Long = 0
}

/** The person USER_ID, always read fresh. */
class UserDisplayViewModel(arguments: Bundle) : UsosViewModel<UserDisplayModel>(arguments) {
    /**
     * USER_ID is required; without it the view model cannot be created.
     */
    val userId: String = arguments.getString("USER_ID")!!

    /**
     * With caching off, tests and protocols are never shown from an older copy.
     */
    override fun isCacheEnabled() = false

    override suspend fun fetchFromApi(): UserDisplayModel {
        // getValue throws when the server returns no entry for the id, so an unknown person fails
        // the load instead of showing an empty one.
        val user = getUsersInfo(listOf(userId)).getValue(userId)
        // A null staff or student status below counts as 0, meaning none.
        val me = getSignedInUser()
        // Tests and protocols are asked for only by a lecturer looking at another person who is a student.
        if (me.id == userId || (me.staffStatus ?: 0) == 0 || (user.studentStatus ?: 0) == 0) {
            return UserDisplayModel(user, emptyList(), emptyList())
        }
        // Tests are ordered by term; protocols by CourseNameComparator built on the term
        // comparator.
        return UserDisplayModel(
            user,
            getExamineeTests(userId).sortedWith(CourseTestTermComparator()),
            getExamineeProtocols(userId).sortedWith(CourseNameComparator(ExamReportTermComparator()))
        )
    }
}
