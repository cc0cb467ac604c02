package pl.edu.velvaro.mobilny.UsosApiModels.crstests

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.io.Serializable

/**
 * A grade value of a grade node; only its symbol is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TestGradeObject(
    var symbol: String? = null
) : Serializable
