package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.UsosApiModels.crstests.CourseTest
import pl.edu.velvaro.mobilny.UsosApiModels.examrep.ExamReport
import pl.edu.velvaro.mobilny.UsosApiModels.users.User

/** The signed-in user, with what tells a lecturer from a student. */
suspend fun getSignedInUser(): User = UsosApi.call { getUser(mapOf("fields" to "id|student_status|staff_status")) }

/** The tests of the student [userId] that the signed-in user can see. */
suspend fun getExamineeTests(userId: String): List<CourseTest> = UsosApi.call {
    // Only the root test's id and name and its course edition are asked for.
    getExamineeTestsList(mapOf("user_id" to userId, "fields" to "root[id|name]|course_edition[course_id|course_name|term]"))
}

/** The protocols (exam reports) holding the student [userId] that the signed-in user can see. */
suspend fun getExamineeProtocols(userId: String): List<ExamReport> = UsosApi.call {
    // Only the protocol id and its course edition are asked for.
    getExamineeExams(mapOf("user_id" to userId, "fields" to "id|course_edition[course_id|course_name|term]"))
}
