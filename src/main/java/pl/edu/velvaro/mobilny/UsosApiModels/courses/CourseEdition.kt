package pl.edu.velvaro.mobilny.UsosApiModels.courses

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.UsosApiModels.LangDict
import pl.edu.velvaro.mobilny.UsosApiModels.Term
import pl.edu.velvaro.mobilny.UsosApiModels.users.User
import java.io.Serializable

/**
 * A course in one term. The API sends term either as an id (term_id) or as a whole object (term),
 * depending on the fields asked for.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CourseEdition(
    @JsonProperty("course_id")
    var courseId: String? = null,
    @JsonProperty("course_name")
    var courseName: LangDict? = null,
    @JsonProperty("term_id")
    var termId: String? = null,
    var term: Term? = null,
    var coordinators: List<User>? = null,
    var lecturers: List<User>? = null,
    @JsonProperty("homepage_url")
    var homepageUrl: String? = null,
    var description: LangDict? = null,
    var attributes: List<CourseAttribute>? = null
) : Serializable

/** A named attribute of a course edition with its values. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CourseAttribute(
    val name: LangDict? = null,
    val values: List<LangDict>? = null
) : Serializable
