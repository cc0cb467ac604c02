package pl.edu.velvaro.mobilny.UsosApiModels.crstests

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable
import java.math.BigDecimal

/**
 * One student's points in a task or folder node.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class StudentTestPoint(
    @JsonProperty("student_id")
    var studentId: String? = null,
    var points: BigDecimal? = null
) : Serializable
