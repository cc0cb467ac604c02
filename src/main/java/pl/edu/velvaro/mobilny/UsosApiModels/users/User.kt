package pl.edu.velvaro.mobilny.UsosApiModels.users

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.UsosApiModels.fac.Unit
import java.io.Serializable

/**
 * A person as users/user and users/users return it; only the fields asked for are filled.
 * sex is "M" or "F"; studentStatus and staffStatus are the API's numbers (0 for none).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class User(
    var id: String? = null,
    @JsonProperty("first_name")
    var firstName: String? = null,
    @JsonProperty("middle_names")
    var middleNames: String? = null,
    @JsonProperty("last_name")
    var lastName: String? = null,
    var sex: String? = null,
    var titles: UserTitles? = null,
    var email: String? = null,
    @JsonProperty("photo_urls")
    var photoUrls: Map<String, String>? = null,
    @JsonProperty("student_status")
    var studentStatus: Int? = null,
    @JsonProperty("staff_status")
    var staffStatus: Int? = null,
    @JsonProperty("student_number")
    var studentNumber: String? = null,
    @JsonProperty("employment_positions")
    var employmentPositions: List<EmploymentPosition>? = null
) : Serializable

/**
 * A post the person holds; [faculty] is the unit it is in.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class EmploymentPosition(
    var faculty: Unit? = null
) : Serializable

/**
 * Academic titles written before and after the name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class UserTitles(
    var before: String? = null,
    var after: String? = null
) : Serializable
