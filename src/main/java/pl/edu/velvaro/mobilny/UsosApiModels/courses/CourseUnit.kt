/*
 * Holds a course unit read from JSON, tying it to a course and a term by their string ids; keys
 * the class does not declare are ignored.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.courses

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.UsosApiModels.LangDict
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class CourseUnit(
    var id: String? = null,
    @JsonProperty("course_id")
    var courseId: String? = null,
    @JsonProperty("course_name")
    var courseName: LangDict? = null,
    @JsonProperty("term_id")
    var termId: String? = null
) : Serializable
