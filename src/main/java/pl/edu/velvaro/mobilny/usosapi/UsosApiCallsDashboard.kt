package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.UsosApiModels.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.UsosApiModels.payments.Payment
import pl.edu.velvaro.mobilny.UsosApiModels.surveys.Survey
import pl.edu.velvaro.mobilny.UsosApiModels.tt.Timetable

// The calls of the home screen and the survey screen.

private const val SURVEY_FIELDS = "id|name|end_date|questions"

/** The user's meetings in the [days] days from [start] ("yyyy-MM-dd"). */
suspend fun getUserTimetable(start: String, days: Int): List<Timetable> = UsosApi.call {
    // days is sent as a decimal string.
    getTimetable(mapOf("start" to start, "days" to days.toString(),
        "fields" to "start_time|end_time|name|classtype_name|room_number"))
}

/** The university calendar's entries between the two dates ("yyyy-MM-dd"). */
suspend fun getCalendarEntries(startDate: String, endDate: String): List<CalendarEntry> = UsosApi.call {
    getCalendarEntries(mapOf("start_date" to startDate, "end_date" to endDate,
        "fields" to "name|description|type|start_date|end_date"))
}

/**
 * List entries and a single survey ask for the same fields, questions included.
 */
suspend fun getSurveysToFill(): List<Survey> = UsosApi.call { getSurveysToFill(mapOf("fields" to SURVEY_FIELDS)) }

suspend fun getSurvey(surveyId: String): Survey = UsosApi.call {
    getSurvey(mapOf("survey_id" to surveyId, "fields" to SURVEY_FIELDS))
}

/** Sends the answers, a JSON object keyed by question id. */
suspend fun fillSurvey(surveyId: String, answers: String): String = UsosApi.call {
    // answers must already be serialized JSON; it is sent as is.
    fillSurvey(mapOf("survey_id" to surveyId, "answers" to answers))
}

suspend fun getUserPayments(): List<Payment> = UsosApi.call {
    getUserPayments(mapOf("fields" to "id|amount_to_pay|currency"))
}
