/*
 * Shows a date picker opened on today's date and hands the chosen day to a suspended coroutine
 * through the continuation field. Callers must assign that field before the dialog reports a
 * result. Picking a date resumes with a Calendar. Cancelling resumes with
 * DatePickCancelledException instead.
 */
package pl.edu.velvaro.mobilny.apputils

import android.app.DatePickerDialog
import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.DatePicker
import androidx.fragment.app.DialogFragment
import app.timetable.picker.DatePickCancelledException
import app.timetable.picker.runCatchingOrNull
import java.util.Calendar
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

class AsyncDatePickerFragment : DialogFragment(), DatePickerDialog.OnDateSetListener {
    /**
     * This is lateinit with no default, so if the dialog reports before it is assigned, reading it
     * throws inside the runCatchingOrNull block.
     */
    lateinit var continuation: Continuation<Calendar>

    override fun onCancel(dialog: DialogInterface) {
        runCatchingOrNull { continuation.resumeWithException(DatePickCancelledException()) }
    }

    override fun onDateSet(view: DatePicker, year: Int, month: Int, day: Int) {
        // The picker and Calendar both count months from zero, so 15 March arrives as month 2;
        // hour, minute and seconds keep the current time because the instance starts from now.
        val cal = Calendar.getInstance()
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month)
        cal.set(Calendar.DAY_OF_MONTH, day)
        runCatchingOrNull { continuation.resume(cal) }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val c = Calendar.getInstance()
        val year = c.get(Calendar.YEAR)
        val month = c.get(Calendar.MONTH)
        val day = c.get(Calendar.DAY_OF_MONTH)
        return DatePickerDialog(context!!, this, year, month, day)
    }
}
