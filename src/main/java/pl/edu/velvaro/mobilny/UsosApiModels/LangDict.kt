package pl.edu.velvaro.mobilny.UsosApiModels

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * A text in both of the API's languages.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LangDict(
    val pl: String? = null,
    val en: String? = null
) : Serializable
