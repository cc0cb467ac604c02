/*
 * The response to an access-code request; the id, email and date are all nullable and default to
 * null.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.admdocuments

import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

data class RequestAccessCodeResponse(
    var id: String? = null,
    @JsonProperty("email")
    var email: String? = null,
    var date: String? = null
) : Serializable
