package usos.util

import android.content.Context
import android.content.res.Resources
import androidx.core.content.ContextCompat
import pl.edu.prz.mobilny.R

/** Entry types of the university calendar. */
private const val REGISTRATION_TYPE = "registration"

/**
 * Each API type maps to its name string and its colour. The three kinds of day off share one
 * colour. A type not listed here falls back to "other" in the two functions below.
 */
private val calendarTypes = mapOf(
    "classes" to (R.string.calendar_type_classes to R.color.calendar_type_classes),
    "rectors_day" to (R.string.calendar_type_rectors_day to R.color.calendar_type_day_off),
    "deans_day" to (R.string.calendar_type_deans_day to R.color.calendar_type_day_off),
    "holidays" to (R.string.calendar_type_holidays to R.color.calendar_type_day_off),
    "exam_session" to (R.string.calendar_type_exam_session to R.color.calendar_type_exam_session),
    REGISTRATION_TYPE to (R.string.calendar_type_registration to R.color.calendar_type_registration),
)

/**
 * This is false for null too, so a missing type never counts as registration.
 */
fun String?.isRegistrationType(): Boolean = this == REGISTRATION_TYPE

/**
 * The colour of the calendar entry type; an unknown type gets the colour of other entries.
 */
fun calendarTypeColor(type: String?, context: Context): Int =
    ContextCompat.getColor(context, calendarTypes[type]?.second ?: R.color.calendar_type_other)

/**
 * The name of the calendar entry type; an unknown type gets the name of other entries.
 */
fun calendarTypeName(type: String?, resources: Resources): String =
    resources.getString(calendarTypes[type]?.first ?: R.string.calendar_type_other)
