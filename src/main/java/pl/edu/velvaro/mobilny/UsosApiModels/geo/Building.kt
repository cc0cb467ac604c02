/*
 * Holds a building read from JSON with its postal address and an optional map position in
 * Location.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.geo

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.UsosApiModels.LangDict
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class Building(
    var id: String? = null,
    var name: LangDict? = null,
    @JsonProperty("postal_address")
    var postalAddress: String? = null,
    var location: Location? = null
) : Serializable

/**
 * The JSON key long is read into lon; both coordinates are Float, so they keep about seven
 * significant digits.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Location(
    var lat: Float? = null,
    @JsonProperty("long")
    var lon: Float? = null
) : Serializable
