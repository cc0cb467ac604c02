package pl.edu.velvaro.mobilny.UsosApiModels.fac

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/** One page of search results; next_page tells whether more follow. */
@JsonIgnoreProperties(ignoreUnknown = true)
class UnitsSearch(
    var items: List<Unit> = emptyList(),
    @JsonProperty("next_page")
    var nextPage: Boolean = false
) : Serializable
