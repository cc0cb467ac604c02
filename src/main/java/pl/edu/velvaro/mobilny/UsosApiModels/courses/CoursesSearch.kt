/*
 * Holds one page of course search results; items defaults to an empty list and nextPage to false,
 * so a reply without them reads as a last, empty page.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.courses

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/** One page of search results; next_page tells whether more follow. */
@JsonIgnoreProperties(ignoreUnknown = true)
class CoursesSearch(
    var items: List<CourseMatch> = emptyList(),
    @JsonProperty("next_page")
    var nextPage: Boolean = false
) : Serializable

/**
 * Each match pairs a course id and name with the matched text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class CourseMatch(
    @JsonProperty("course_id")
    var courseId: String? = null,
    var name: pl.edu.velvaro.mobilny.UsosApiModels.LangDict? = null,
    var match: String? = null
) : Serializable
