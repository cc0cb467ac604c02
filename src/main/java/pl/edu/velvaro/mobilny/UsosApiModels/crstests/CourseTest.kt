package pl.edu.velvaro.mobilny.UsosApiModels.crstests

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.UsosApiModels.courses.CourseEdition
import java.io.Serializable

/**
 * A test of one course edition, with the root node of its tree.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CourseTest(
    var root: TestNode? = null,
    @JsonProperty("course_edition")
    var courseEdition: CourseEdition? = null
) : Serializable
