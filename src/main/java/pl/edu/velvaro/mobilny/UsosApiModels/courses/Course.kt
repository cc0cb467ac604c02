/*
 * Holds a course read from JSON: the keys fac_id and homepage_url map to camelCase fields, and
 * keys the class does not declare are skipped rather than failing the read.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.courses

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.UsosApiModels.LangDict
import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class Course(
    var id: String? = null,
    var name: LangDict? = null,
    @JsonProperty("fac_id")
    var facId: String? = null,
    @JsonProperty("homepage_url")
    var homepageUrl: String? = null,
    var description: LangDict? = null
) : Serializable
