package pl.edu.velvaro.mobilny.UsosApiModels.fac

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.UsosApiModels.LangDict
import java.io.Serializable

/**
 * A faculty or other organisational unit; path lists its parent units from the top down.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Unit(
    var id: String? = null,
    var name: LangDict? = null,
    var path: List<Unit?>? = null,
    @JsonProperty("phone_numbers")
    var phoneNumbers: List<String>? = null,
    @JsonProperty("postal_address")
    var postalAddress: String? = null,
    @JsonProperty("logo_urls")
    var logoUrls: Map<String, String>? = null
) : Serializable
