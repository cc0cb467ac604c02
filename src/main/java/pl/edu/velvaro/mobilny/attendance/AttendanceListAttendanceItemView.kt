/*
 * Row view for one attendance list: it parses the list's date once and shows it as a day, a short
 * weekday name and a time, plus a localized label for the list's mode.
 */
package pl.edu.velvaro.mobilny.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import usos.util.formatDate
import usos.util.parseCalendar
import app.common.extensions.viewVisibility
import app.ui.binding.AttendanceListAttendanceItemBinding
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceList
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceListMode
import java.util.Calendar

class AttendanceListAttendanceItemView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {
    val binding: AttendanceListAttendanceItemBinding

    init {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val nestedRoot = layoutInflater.inflate(R.layout.attendance_list_attendance_item, this, false)
        addView(nestedRoot)
        binding = AttendanceListAttendanceItemBinding.bind(nestedRoot)
    }

    var isGotoArrowVisible by viewVisibility { binding.imageViewArrow }

    fun setData(attendanceList: AttendanceList) {
        val calendarDateTime = attendanceList.date.parseCalendar()
        // If the date cannot be parsed, the let yields null, so the date and time fields are left
        // without text.
        binding.date.text = calendarDateTime?.let { it.time.formatDate("dd.MM.yyyy") }

        val daysOfWeekArray = context.resources.getStringArray(R.array.days_of_week_short)

        // Calendar numbers Sunday as 1 through Saturday as 7, so subtracting 2 gives Monday 0
        // through Saturday 5 and Sunday -1, which the next line maps to 6; the short-day array is
        // therefore read Monday-first with seven entries. An unparsed date falls back to 1 and
        // shows the Sunday entry.
        val dayOfWeek = (calendarDateTime?.get(Calendar.DAY_OF_WEEK) ?: 1) - 2
        binding.weekDay.text = daysOfWeekArray[if (dayOfWeek < 0) 6 else dayOfWeek]

        binding.time.text = calendarDateTime?.let { it.time.formatDate("HH:mm") }

        binding.attendanceMode.text = context.getString(when (attendanceList.mode) {
            AttendanceListMode.INTRAMURAL -> R.string.attendance_list_mode_intramural
            AttendanceListMode.REMOTE -> R.string.attendance_list_mode_remote
            AttendanceListMode.HYBRID -> R.string.attendance_list_mode_hybrid
        })
    }
}
