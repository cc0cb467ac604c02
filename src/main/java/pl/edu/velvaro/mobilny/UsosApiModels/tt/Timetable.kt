package pl.edu.velvaro.mobilny.UsosApiModels.tt

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.UsosApiModels.LangDict
import java.io.Serializable

/**
 * One meeting of the user's timetable (tt/user); times are "yyyy-MM-dd HH:mm:ss".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Timetable(
    @JsonProperty("start_time")
    var startTime: String? = null,
    @JsonProperty("end_time")
    var endTime: String? = null,
    var name: LangDict? = null,
    @JsonProperty("classtype_name")
    var classtypeName: LangDict? = null,
    @JsonProperty("room_number")
    var roomNumber: String? = null
) : Serializable
