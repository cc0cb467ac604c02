/*
 * Holds a survey read from JSON as a tree: the survey holds questions, each question holds
 * possible answers, and the texts come as HTML in both languages. The lists default to empty, so a
 * survey or question sent without them has no items instead of null.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.surveys

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.UsosApiModels.LangDict
import java.io.Serializable

/**
 * A survey (surveys/surveys_to_fill2, surveys/survey2) with its questions.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Survey(
    var id: String? = null,
    var name: LangDict? = null,
    @JsonProperty("end_date")
    var endDate: String? = null,
    var questions: List<Question> = emptyList()
) : Serializable {
    /**
     * allowComment stays false when the key is absent.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Question(
        var id: String? = null,
        @JsonProperty("display_text_html")
        var displayTextHtml: LangDict? = null,
        @JsonProperty("allow_comment")
        var allowComment: Boolean = false,
        @JsonProperty("possible_answers")
        var possibleAnswers: List<Answer> = emptyList()
    ) : Serializable

    /**
     * An answer is identified by its id and shown by its HTML text.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Answer(
        var id: String? = null,
        @JsonProperty("display_text_html")
        var displayTextHtml: LangDict? = null
    ) : Serializable
}
