package pl.edu.velvaro.mobilny.UsosApiModels.tt

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.UsosApiModels.LangDict
import java.io.Serializable

/**
 * One meeting of a course edition; times are "yyyy-MM-dd HH:mm:ss".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TimetableCourseEdition(
    @JsonProperty("start_time")
    var startTime: String? = null,
    @JsonProperty("end_time")
    var endTime: String? = null,
    @JsonProperty("classtype_name")
    var classtypeName: LangDict? = null,
    @JsonProperty("group_number")
    var groupNumber: String? = null,
    @JsonProperty("unit_id")
    var unitId: String? = null,
    @JsonProperty("building_id")
    var buildingId: String? = null,
    @JsonProperty("room_number")
    var roomNumber: String? = null
) : Serializable
