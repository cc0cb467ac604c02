/*
 * Holds one calendar entry as read from JSON, with name and description in both languages and both
 * dates kept as the raw strings the API sends.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.calendar

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.UsosApiModels.LangDict
import java.io.Serializable

/**
 * The JSON key type is read into entryType, and unknown keys are skipped.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class CalendarEntry(
    var name: LangDict? = null,
    var description: LangDict? = null,
    @JsonProperty("type")
    var entryType: String? = null,
    @JsonProperty("start_date")
    var startDate: String? = null,
    @JsonProperty("end_date")
    var endDate: String? = null
) : Serializable
