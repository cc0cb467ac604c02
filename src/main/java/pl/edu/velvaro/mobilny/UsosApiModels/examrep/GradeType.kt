/*
 * Holds a grade scale read from JSON, as StudentGrade carries it in gradeType; each GradeValue
 * pairs a symbol with its name in both languages, and unknown keys are skipped.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.examrep

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import pl.edu.velvaro.mobilny.UsosApiModels.LangDict
import java.io.Serializable

/**
 * A grade scale: the values a grade can take.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class GradeType(
    var id: String? = null,
    var name: LangDict? = null,
    var values: List<GradeValue>? = null
) : Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
data class GradeValue(
    var symbol: String? = null,
    var name: LangDict? = null
) : Serializable
