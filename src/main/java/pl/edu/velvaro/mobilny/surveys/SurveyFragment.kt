/*
 * Loads a survey by SURVEY_ID, builds its form in code and sends the answers. bindModel rebuilds
 * the layout and records each question's radio group and optional comment field in inputs, keyed
 * by question id. The send button calls send, which turns inputs into JSON with answers() and
 * submits it through fillSurvey. On success it pops the back stack; on an ApiException it enables
 * the button again and publishes the error.
 */
package pl.edu.velvaro.mobilny.surveys

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.viewmodel.TimestampedValue
import com.fasterxml.jackson.databind.ObjectMapper
import kotlinx.coroutines.launch
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.UsosApiModels.surveys.Survey
import pl.edu.velvaro.mobilny.base.UsosFragment
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.ApiException
import pl.edu.velvaro.mobilny.usosapi.fillSurvey
import pl.edu.velvaro.mobilny.usosapi.getSurvey
import usos.util.toDisplayText

class SurveyModel(val survey: Survey) : TimestampedValue {
    override var lastUpdateTimestampMs: Long = 0
}

class SurveyViewModel(arguments: Bundle) : UsosViewModel<SurveyModel>(arguments) {
    /**
     * SURVEY_ID is required; if it is missing, the fetch throws.
     */
    override suspend fun fetchFromApi() = SurveyModel(getSurvey(arguments.getString(SurveyFragment.SURVEY_ID)!!))

    override fun isCacheEnabled() = false
}

/**
 * A survey to fill (SURVEY_ID): its name and questions with their possible answers; sent, it
 * returns to the previous screen.
 */
class SurveyFragment : UsosFragment<SurveyViewModel, SurveyModel>(SurveyViewModel::class) {
    lateinit var content: LinearLayout
    lateinit var sendButton: Button
    /** Per question id: the chosen answer's group and the comment field. */
    private val inputs = mutableMapOf<String, Pair<RadioGroup, EditText?>>()

    override fun getTitleResId() = 0

    override fun getNavigationItemId() = 0

    override fun createMainView(inflater: LayoutInflater, container: ViewGroup, savedInstanceState: Bundle?): View {
        content = LinearLayout(inflater.context).apply { orientation = LinearLayout.VERTICAL }
        return content
    }

    override fun bindModel(model: SurveyModel) {
        val context = requireContext()
        // Clears both the views and inputs, so a second bind neither doubles the form nor keeps
        // entries that point to old views.
        content.removeAllViews()
        inputs.clear()
        content.addView(TextView(context).apply { text = model.survey.name.toDisplayText() })
        for (question in model.survey.questions) {
            content.addView(TextView(context).apply { text = question.displayTextHtml.toDisplayText() })
            val group = RadioGroup(context)
            for (answer in question.possibleAnswers) {
                group.addView(RadioButton(context).apply {
                    // The generated id lets the RadioGroup track the checked button, so answers()
                    // can find it by checkedRadioButtonId.
                    id = View.generateViewId()
                    text = answer.displayTextHtml.toDisplayText()
                    // The tag holds the answer id that answers() writes to the JSON.
                    tag = answer.id
                })
            }
            content.addView(group)
            // The comment field exists only when the question allows comments. Otherwise null is
            // stored in inputs and no comment key is sent.
            val comment = if (question.allowComment) EditText(context).apply { setHint(R.string.survey_comment) } else null
            comment?.let { content.addView(it) }
            // A question without an id is shown but not recorded, so its answer is not sent.
            inputs[question.id ?: continue] = group to comment
        }
        sendButton = Button(context).apply {
            setText(R.string.survey_send)
            // Without a survey id the click does nothing.
            setOnClickListener { send(model.survey.id ?: return@setOnClickListener) }
        }
        content.addView(sendButton)
    }

    /** The answers as the API takes them: {"question id": {"answers": [...], "comment": "..."}}. */
    private fun answers(): String {
        // Example: question q1 with answer a2 chosen and comment "ok" gives
        // {"q1":{"answers":["a2"],"comment":"ok"}}. A question with nothing chosen gets an empty
        // answers array, and a blank comment is left out.
        val mapper = ObjectMapper()
        val root = mapper.createObjectNode()
        for ((questionId, input) in inputs) {
            val node = root.putObject(questionId)
            // With nothing checked the id is -1 and findViewById returns null, so the answers
            // array stays empty.
            val chosen = input.first.findViewById<RadioButton>(input.first.checkedRadioButtonId)
            node.putArray("answers").apply { chosen?.let { add(it.tag as String) } }
            input.second?.text?.toString()?.takeIf { it.isNotBlank() }?.let { node.put("comment", it) }
        }
        return mapper.writeValueAsString(root)
    }

    private fun send(surveyId: String) {
        // The answers are read before the coroutine starts, so they reflect the form at the moment
        // of the tap. The button is disabled so the form cannot be sent twice while the request
        // runs.
        val answers = answers()
        sendButton.isEnabled = false
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                fillSurvey(surveyId, answers)
                // The screen is closed only after fillSurvey has returned.
                parentFragmentManager.popBackStack()
            } catch (e: ApiException) {
                // After an ApiException the button is enabled again so the user can retry, and the
                // error is published through the view model's apiError.
                sendButton.isEnabled = true
                viewModel.apiError.value = e
            }
        }
    }

    companion object {
        /**
         * The argument key that SurveyViewModel reads the survey id from.
         */
        const val SURVEY_ID = "SURVEY_ID"
    }
}
