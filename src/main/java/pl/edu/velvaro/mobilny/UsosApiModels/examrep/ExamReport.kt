package pl.edu.velvaro.mobilny.UsosApiModels.examrep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.UsosApiModels.courses.CourseEdition
import java.io.Serializable

/**
 * A grade protocol (exam report) of one course edition.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ExamReport(
    var id: String? = null,
    @JsonProperty("course_edition")
    var courseEdition: CourseEdition? = null
) : Serializable
