package pl.edu.velvaro.mobilny.UsosApiModels.crstests

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * One student's grade in a grade node.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class StudentTestGrade(
    @JsonProperty("student_id")
    var studentId: String? = null,
    @JsonProperty("grade_value")
    var gradeValue: TestGradeObject? = null
) : Serializable
