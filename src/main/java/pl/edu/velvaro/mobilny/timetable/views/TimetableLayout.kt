package pl.edu.velvaro.mobilny.timetable.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import app.schedule.layout.Configuration
import app.schedule.layout.ElementGroup
import app.schedule.layout.GroupLayout
import app.schedule.layout.HourGrid
import app.schedule.layout.ScheduleElement
import app.schedule.layout.TimelineGrid
import pl.edu.velvaro.mobilny.UsosApiModels.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.UsosApiModels.tt.Timetable as TimetableEntry
import pl.edu.velvaro.mobilny.calendar.CalendarEntryDialogFragment
import usos.util.calendarTypeColor
import usos.util.toDisplayText

/**
 * The week's timetable: a column per day (Monday first) over a column of hours. Meetings are placed
 * by their time; overlapping ones share their day's column side by side. Calendar entries of a day
 * stand above its column and open their dialog when tapped.
 */
class TimetableLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /** A meeting as minutes of its day. */
    class Meeting(val entry: TimetableEntry) : ScheduleElement {
        /**
         * E.g. "yyyy-MM-dd 10:15:00" gives 615.
         */
        override val startDate = minutesOf(entry.startTime)
        override val endDate = minutesOf(entry.endTime)

        /**
         * A null bound is open. Touching ends do not overlap: 8:00–9:30 and a meeting starting at
         * 9:30 stay apart.
         */
        override fun overlaps(start: Int?, end: Int?) =
            (end == null || startDate < end) && (start == null || endDate > start)

        /**
         * Orders by start, then by end.
         */
        override fun compareTo(other: ScheduleElement) = compareValuesBy(this, other, { it.startDate }, { it.endDate })
    }

    /**
     * The range shown by default is 8:00–16:00, i.e. minutes 480–960.
     */
    var configuration = Configuration(defaultStart = 8 * 60, defaultEnd = 16 * 60)
    val hourHeight = dp(48)
    val dayWidth = dp(48)
    val hoursWidth = dp(40)
    val headerHeight = dp(24)

    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    /**
     * Shows the week: [week] holds seven lists of meetings (TimetableUtils.currentWeekTimetable) and
     * [calendar] the entries shown over the days (0 for Monday) they cover.
     */
    fun setWeek(week: List<List<TimetableEntry>>, calendar: List<Pair<Int, CalendarEntry>>, fragmentManager: FragmentManager) {
        removeAllViews()
        val days = week.map { day -> day.map(::Meeting).sorted() }
        val all = days.flatten()
        // The earlier of the default start and the first meeting, less hoursBefore hours, never
        // below 0. E.g. default 480, first meeting 450 and one hour before give 390. With no
        // meetings and no default, the start is 0.
        val start = maxOf(0, minOf(configuration.defaultStart ?: Int.MAX_VALUE, all.minOfOrNull { it.startDate } ?: Int.MAX_VALUE)
                .let { if (it == Int.MAX_VALUE) 0 else it } - configuration.hoursBefore * 60)
        // The later of the default end and the last meeting, plus hoursAfter hours, capped at
        // midnight (1440).
        val end = minOf(24 * 60, maxOf(configuration.defaultEnd ?: 0, all.maxOfOrNull { it.endDate } ?: 0) + configuration.hoursAfter * 60)
        val timeline = TimelineGrid(start, end, 1, hourHeight.toFloat())
        // A day's calendar entries stand one under another; the header is as high as the fullest day's.
        val labels = calendar.groupBy({ it.first }, { it.second })
        // The header keeps at least one row, even when there are no entries.
        val header = headerHeight * maxOf(1, labels.values.maxOfOrNull { it.size } ?: 0)

        for (slot in HourGrid(start, end).slots) {
            val hour = slot.hours.first()
            // Hour labels sit below the header, at the timeline position of their first minute.
            addAt(TextView(context).apply { text = "%d:00".format(hour / 60) }, 0, header + timeline.valueAt(hour).toInt(),
                    hoursWidth, hourHeight)
        }
        // Entries fill the header top-down within their day's column. They are not offset by the
        // header height.
        for ((day, entries) in labels) entries.forEachIndexed { row, entry ->
            addAt(TextView(context).apply {
                text = entry.name.toDisplayText()
                setBackgroundColor(calendarTypeColor(entry.entryType, context))
                tag = entry
                setOnClickListener { CalendarEntryDialogFragment(entry).show(fragmentManager, "calendar_entry") }
            }, hoursWidth + day * dayWidth, row * headerHeight, dayWidth, headerHeight)
        }
        days.forEachIndexed { day, meetings ->
            for (group in groups(meetings)) {
                val layout = GroupLayout(group)
                // Integer division: dayWidth 96 px and 3 columns give 32 px each.
                val width = dayWidth / layout.columnCount
                for (placed in layout.calculated) {
                    // Meeting height is the timeline distance from start to end, so a meeting
                    // without times (0 to 0) gets no height.
                    val top = timeline.valueAt(placed.element.startDate).toInt()
                    val meeting = placed.element as Meeting
                    addAt(TextView(context).apply {
                        text = meeting.entry.name.toDisplayText()
                        tag = meeting.entry
                    }, hoursWidth + day * dayWidth + (placed.column - 1) * width, header + top, width,
                            timeline.valueAt(placed.element.endDate).toInt() - top)
                }
            }
        }
    }

    private fun addAt(view: View, left: Int, top: Int, width: Int, height: Int) {
        addView(view, LayoutParams(width, height).apply {
            leftMargin = left
            topMargin = top
        })
    }

    companion object {
        /** Minutes since midnight of "yyyy-MM-dd HH:mm:ss". */
        fun minutesOf(time: String?): Int =
            time?.takeIf { it.length >= 16 }?.let { it.substring(11, 13).toInt() * 60 + it.substring(14, 16).toInt() } ?: 0

        /** Sorted meetings in groups of overlapping ones: a meeting joins a group it starts before the end of. */
        fun groups(meetings: List<ScheduleElement>): List<ElementGroup> {
            val out = mutableListOf<ElementGroup>()
            for (meeting in meetings) {
                val last = out.lastOrNull()
                // Expects meetings sorted by start. The group's end grows with each member, so
                // 8:00–10:00, 9:00–11:00 and 10:30–12:00 form one group, while 12:00–13:00 starts
                // a new one.
                if (last != null && meeting.overlaps(last.startDate, last.endDate)) {
                    last.elements.add(meeting)
                    last.endDate = maxOf(last.endDate, meeting.endDate)
                } else {
                    out.add(ElementGroup(meeting))
                }
            }
            return out
        }
    }
}
