/*
 * Holds an API error body: the error, reason and message strings, nested user messages from
 * "user_messages", and the names in "missing_scopes". Every field is optional, and unknown JSON
 * fields are ignored.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.errors

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class ApiErrorDescription(val error : String? = null, val reason : String? = null, val message : String? = null, @JsonProperty(value = "user_messages") val userMessages : ApiErrorUserMessages? = null,
                               @JsonProperty(value="missing_scopes") val missingScopes : List<String>? = null):Serializable
