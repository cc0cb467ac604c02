/*
 * Holds the user-facing part of an API error: a LangDict generic message plus one LangDict per
 * string key in "fields", each null when absent.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.errors

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.UsosApiModels.LangDict
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiErrorUserMessages(@JsonProperty(value = "generic_message") val genericMessage : LangDict? = null,
                                val fields : Map<String,LangDict>? = null)
        : Serializable
