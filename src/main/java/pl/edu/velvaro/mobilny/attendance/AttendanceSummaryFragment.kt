/*
 * Shows the attendance summary as a list. The first row holds the statistics of all students
 * together, and one row per student follows, both built from the model's studentStats map. Search
 * is off, and 0 is given for the empty-state text and image.
 */
package pl.edu.velvaro.mobilny.attendance

import androidx.recyclerview.widget.RecyclerView
import app.attendance.ui.AttendanceSummaryAdapter
import app.attendance.ui.AttendanceSummaryModel
import app.attendance.ui.StatsItem
import app.attendance.ui.SummaryItem
import app.viewmodel.TimestampedValue
import pl.edu.velvaro.mobilny.base.adapters.AdapterItem
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.base.UsosListFragment

class AttendanceSummaryFragment : UsosListFragment<AttendanceSummaryViewModel, AttendanceSummaryModel>(AttendanceSummaryViewModel::class) {
    override fun getTitleResId() = R.string.attendance_summary_stats_title
    override fun getNavigationItemId() = R.id.nav_none
    override val showHeader = true

    override fun createAdapter(elements: List<AdapterItem>): RecyclerView.Adapter<*>? {
        return AttendanceSummaryAdapter(elements.toTypedArray())
    }

    @Suppress("USELESS_CAST")
    override fun buildItems(model: TimestampedValue): List<AdapterItem> {
        // The cast lets the lines below use studentStats. A model of another type throws
        // ClassCastException.
        model as AttendanceSummaryModel
        val stats = StatsItem(model.studentStats.values.toList())
        val students = model.studentStats.map {
            SummaryItem(it.key, it.value)
        }
        // The stats row comes first, then the students in the map's iteration order. An empty map
        // still gives the stats row, built from an empty list.
        return listOf(stats) + students
    }

    override val emptyTextRes: Int
        get() = 0

    override val emptyImageRes: Int
        get() = 0

    override val searchEnabled: Boolean
        get() = false
}
