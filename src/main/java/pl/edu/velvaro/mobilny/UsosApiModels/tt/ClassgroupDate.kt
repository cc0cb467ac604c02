package pl.edu.velvaro.mobilny.UsosApiModels.tt

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.UsosApiModels.LangDict
import java.io.Serializable

/**
 * One meeting of a class group; times are "yyyy-MM-dd HH:mm:ss".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ClassgroupDate(
    @JsonProperty("start_time")
    var startTime: String? = null,
    @JsonProperty("end_time")
    var endTime: String? = null,
    @JsonProperty("building_name")
    var buildingName: LangDict? = null,
    @JsonProperty("room_number")
    var roomNumber: String? = null
) : Serializable
