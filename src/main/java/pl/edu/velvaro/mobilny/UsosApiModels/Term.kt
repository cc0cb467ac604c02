package pl.edu.velvaro.mobilny.UsosApiModels

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * An academic term; orderKey grows with time, so later terms sort after earlier ones.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Term(
    var id: String? = null,
    var name: LangDict? = null,
    @JsonProperty("order_key")
    var orderKey: Int? = null
) : Serializable
