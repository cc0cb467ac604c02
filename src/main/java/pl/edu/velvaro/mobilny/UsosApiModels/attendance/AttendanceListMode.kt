/*
 * Maps the API's lowercase mode strings intramural, remote and hybrid onto these constants through
 * @JsonProperty.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.attendance

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * How a list is held.
 */
enum class AttendanceListMode {
    @JsonProperty("intramural")
    INTRAMURAL,

    @JsonProperty("remote")
    REMOTE,

    @JsonProperty("hybrid")
    HYBRID
}
