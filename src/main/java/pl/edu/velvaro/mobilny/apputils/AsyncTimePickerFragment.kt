/*
 * Shows a 24-hour time picker opened at the current time and hands the chosen hour and minute to a
 * suspended coroutine through the continuation field. That field must be assigned before the
 * dialog reports. Cancelling resumes with DatePickCancelledException, the same exception the date
 * picker uses.
 */
package pl.edu.velvaro.mobilny.apputils

import android.app.Dialog
import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.TimePicker
import androidx.fragment.app.DialogFragment
import app.timetable.picker.DatePickCancelledException
import app.timetable.picker.runCatchingOrNull
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AsyncTimePickerFragment : DialogFragment(), TimePickerDialog.OnTimeSetListener {
    /**
     * The result pair is (hourOfDay, minute); on the 24-hour clock, 2:30 pm arrives as 14 to 30.
     */
    lateinit var continuation: Continuation<Pair<Int, Int>>

    override fun onCancel(dialog: DialogInterface) {
        runCatchingOrNull { continuation.resumeWithException(DatePickCancelledException()) }
    }

    override fun onTimeSet(view: TimePicker?, hourOfDay: Int, minute: Int) {
        runCatchingOrNull { continuation.resume(hourOfDay to minute) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val c = Calendar.getInstance()
        val hour = c.get(Calendar.HOUR_OF_DAY)
        val min = c.get(Calendar.MINUTE)
        // true selects the 24-hour view, which matches the HOUR_OF_DAY value read above.
        return TimePickerDialog(context!!, this, hour, min, true)
    }
}
