package pl.edu.velvaro.mobilny.UsosApiModels.examrep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.UsosApiModels.users.User
import java.io.Serializable

/**
 * One student's grade in a protocol, with the protocol's grade type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class StudentGrade(
    @JsonProperty("value_symbol")
    var valueSymbol: String? = null,
    var comment: String? = null,
    var student: User? = null,
    @JsonProperty("grade_type")
    var gradeType: GradeType? = null
) : Serializable
