package pl.edu.velvaro.mobilny.UsosApiModels.groups

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.UsosApiModels.LangDict
import pl.edu.velvaro.mobilny.UsosApiModels.users.User
import java.io.Serializable

/**
 * A class group of a course unit with its staff and students.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Group(
    @JsonProperty("course_unit_id")
    var courseUnitId: String? = null,
    @JsonProperty("group_number")
    var groupNumber: String? = null,
    @JsonProperty("course_id")
    var courseId: String? = null,
    @JsonProperty("course_name")
    var courseName: LangDict? = null,
    @JsonProperty("term_id")
    var termId: String? = null,
    @JsonProperty("class_type")
    var classType: LangDict? = null,
    var lecturers: List<User>? = null,
    var participants: List<User>? = null
) : Serializable
