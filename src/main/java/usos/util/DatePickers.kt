package usos.util

import androidx.fragment.app.FragmentManager
import pl.edu.velvaro.mobilny.apputils.AsyncDatePickerFragment
import java.util.Calendar
import kotlin.coroutines.suspendCoroutine

/**
 * Shows a date picker and returns the picked day; throws DatePickCancelledException when it is
 * cancelled.
 */
suspend fun FragmentManager.showDatePicker(): Calendar = suspendCoroutine { continuation ->
    AsyncDatePickerFragment().also { it.continuation = continuation }.show(this, "datePicker")
}
