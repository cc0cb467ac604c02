package usos.util

import androidx.fragment.app.FragmentManager
import pl.edu.velvaro.mobilny.apputils.AsyncTimePickerFragment
import java.util.Calendar
import kotlin.coroutines.suspendCoroutine

/**
 * Asks for a date, then a time, and returns both in one Calendar; cancelling either picker throws
 * DatePickCancelledException.
 */
suspend fun pickDateTime(fragmentManager: FragmentManager): Calendar {
    // The date comes first. If it is cancelled, the time picker never shows.
    val date = fragmentManager.showDatePicker()
    val (hour, minute) = suspendCoroutine<Pair<Int, Int>> { continuation ->
        AsyncTimePickerFragment().also { it.continuation = continuation }.show(fragmentManager, "timePicker")
    }
    // The picked day is kept and only its clock is set. Seconds are zeroed, e.g. 10:15 gives
    // 10:15:00.
    return date.apply {
        set(Calendar.HOUR_OF_DAY, hour)
        set(Calendar.MINUTE, minute)
        set(Calendar.SECOND, 0)
    }
}
