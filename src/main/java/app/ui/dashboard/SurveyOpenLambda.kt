/*
 * Opens a SurveyFragment with the survey's id under "SURVEY_ID", adding the transaction to the
 * back stack.
 */
package app.ui.dashboard

import pl.edu.velvaro.mobilny.UsosApiModels.surveys.Survey as SurveyItem
import app.timetable.picker.isNotEmpty
import app.timetable.picker.showFragment
import pl.edu.velvaro.mobilny.surveys.SurveyFragment
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager

/**
 * Opens a survey fragment by ID
 */
fun openSurvey(surveyItem: SurveyItem, fm: FragmentManager) {
    val surveyId = surveyItem.id
    // A null or empty id skips navigation silently, while a blank id such as " " still opens.
    if (surveyId.isNotEmpty) {
        val fragment = SurveyFragment()
        val args = bundleOf("SURVEY_ID" to surveyId)
        fragment.arguments = args
        showFragment(fragment, fm)
    }
}
