/*
 * Lists the attendance modes, each tied by @JsonProperty to its JSON string.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.attendance

import com.fasterxml.jackson.annotation.JsonProperty

enum class AttendanceMode {
    @JsonProperty("intramural")
    INTRAMURAL,

    @JsonProperty("remote")
    REMOTE,

    @JsonProperty("justified_absence")
    JUSTIFIED_ABSENCE,

    @JsonProperty("absence")
    ABSENCE,

    @JsonProperty("presence")
    PRESENCE;

    fun toApiValue(): String = when (this) {
        INTRAMURAL -> "intramural"
        REMOTE -> "remote"
        JUSTIFIED_ABSENCE -> "justified_absence"
        ABSENCE -> "absence"
        PRESENCE -> "presence"
    }
}
