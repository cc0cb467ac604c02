/*
 * A RecyclerView adapter that shows attendance lists under course headers, together with a button
 * for adding meetings from the timetable and a button for opening a summary. getItemViewType maps
 * each item class to a code, onCreateViewHolder builds the matching view for that code, and
 * onBindViewHolder fills that view and wires its clicks to the callbacks passed to the
 * constructor. In all three steps, anything not handled here falls back to BaseItemAdapter.
 */
package app.attendance.ui

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.edu.velvaro.mobilny.base.adapters.AdapterItem
import pl.edu.velvaro.mobilny.base.adapters.BaseItemAdapter
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceList
import pl.edu.velvaro.mobilny.attendance.AttendanceListAttendanceItemView
import pl.edu.velvaro.mobilny.attendance.AttendanceListHeaderView

class AttendanceListAdapter(
    values: Array<AdapterItem>,
    private val onAddClick: () -> Unit,
    private val onAddFromTimetableClick: () -> Unit,
    private val onGotoSummaryClick: () -> Unit,
    private val onListClick: (AttendanceList) -> Unit,
) : BaseItemAdapter(values) {
    override fun getItemViewType(position: Int): Int {
        // These codes must agree with the cases in onCreateViewHolder; for example a
        // ListsHeaderItem yields 5, which builds a HeaderViewHolder around an
        // AttendanceListHeaderView.
        return when (items[position]) {
            is ListsItem -> 2
            is ListsHeaderItem -> 5
            is ListsAddFromTimetableItem -> 6
            is ListSummaryItem -> 7
            else -> super.getItemViewType(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            2 -> AttendanceItemViewHolder(
                initItemView(AttendanceListAttendanceItemView(parent.context)),
            )
            5 -> HeaderViewHolder(
                initItemView(AttendanceListHeaderView(parent.context)),
            )
            6 -> ButtonViewHolder(
                initItemView(AddTimetableMeetingsView(parent.context)),
            )
            7 -> SummaryButtonViewHolder(
                initItemView(AttendanceSummaryButton(parent.context)),
            )
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each holder class is only created for one view type, so the casts of items[position]
        // below match the item class that produced that type.
        when (holder) {
            is AttendanceItemViewHolder -> {
                val listItemView = holder.contentView
                val data = (items[position] as ListsItem).list
                listItemView.setData(data)
                // A new listener is made on every bind and holds the list itself, so a recycled
                // view reports the list it is currently showing.
                listItemView.setOnClickListener(ListClickListener(data, this))
            }
            is HeaderViewHolder -> {
                val headerView = holder.contentView
                val header = items[position] as ListsHeaderItem
                // The !! throws if the header item has no course unit; tapping a header calls
                // onAddClick.
                headerView.bindCourse(header.courseUnit!!, header.groupId.groupNumber)
                headerView.setOnClickListener(ActionClickListener(onAddClick))
            }
            is ButtonViewHolder -> {
                // The timetable and summary buttons carry no data, so binding only attaches their
                // click callbacks.
                holder.contentView.setOnClickListener(ActionClickListener(onAddFromTimetableClick))
            }
            is SummaryButtonViewHolder -> {
                holder.contentView.setOnClickListener(ActionClickListener(onGotoSummaryClick))
            }
            else -> super.onBindViewHolder(holder, position)
        }
    }

    class ActionClickListener(private val action: () -> Unit) : View.OnClickListener {
        override fun onClick(v: View) {
            action()
        }
    }

    /**
     * Being nested in the adapter lets it call the adapter's private onListClick with the list
     * captured at bind time.
     */
    class ListClickListener(private val list: AttendanceList, private val adapter: AttendanceListAdapter) : View.OnClickListener {
        override fun onClick(v: View) {
            adapter.onListClick(list)
        }
    }

    class AttendanceItemViewHolder(itemView: AttendanceListAttendanceItemView) : RecyclerView.ViewHolder(itemView) {
        val contentView = itemView
    }

    class SummaryButtonViewHolder(itemView: AttendanceSummaryButton) : RecyclerView.ViewHolder(itemView) {
        val contentView = itemView
    }

    class HeaderViewHolder(itemView: AttendanceListHeaderView) : RecyclerView.ViewHolder(itemView) {
        val contentView = itemView
    }

    class ButtonViewHolder(itemView: AddTimetableMeetingsView) : RecyclerView.ViewHolder(itemView) {
        val contentView = itemView
    }
}
