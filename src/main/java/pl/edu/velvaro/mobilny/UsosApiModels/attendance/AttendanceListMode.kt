package pl.edu.velvaro.mobilny.UsosApiModels.attendance

import com.fasterxml.jackson.annotation.JsonProperty

/**
 * How a list is held; the screens map the modes by ordinal, so the order stays as it is.
 */
enum class AttendanceListMode {
    @JsonProperty("intramural")
    INTRAMURAL,

    @JsonProperty("remote")
    REMOTE,

    @JsonProperty("hybrid")
    HYBRID
}
