/*
 * Adds two row kinds to the base item adapter: summary rows that show one user's name and
 * attendance counts by mode, and stats rows whose data is passed to a stats view. getItemViewType
 * maps SummaryItem to type 2 and StatsItem to type 5, and onCreateViewHolder builds the view for
 * that number, so the two methods must use the same numbers. Every other item, type and holder
 * goes to the base adapter.
 */
package app.attendance.ui

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import pl.edu.velvaro.mobilny.base.adapters.AdapterItem
import pl.edu.velvaro.mobilny.base.adapters.BaseItemAdapter

class AttendanceSummaryAdapter(
    values: Array<AdapterItem>,
    listener: ((AdapterItem) -> Unit)? = null
) : BaseItemAdapter(values, listener) {
    class SummaryViewHolder(val summaryView: AttendanceSummaryView) : RecyclerView.ViewHolder(summaryView)

    override fun getItemViewType(position: Int): Int {
        val item = items[position]
        return if(item is SummaryItem)
            2
        else if(item is StatsItem)
            5
        else super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if(holder is SummaryViewHolder) {
            with(holder.summaryView) {
                val (user, attendanceSummary) = items[position] as SummaryItem
                binding.name.text = user.displayName()
                for ((mode, textViews) in countViewsByMode)
                    for (textView in textViews)
                        // A mode missing from the map shows 0. For example, a map holding only
                        // INTRAMURAL to 3 writes "3" into both intramural views and "0" into all
                        // the others, including the unknown pair under the null key.
                        textView.text = (attendanceSummary[mode] ?: 0).toString()
            }
        }
        else if(holder is StatsViewHolder) {
            holder.statsView.setData((items[position] as StatsItem).statSource)
        }
        else super.onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when(viewType) {
            2 -> {
                SummaryViewHolder(AttendanceSummaryView(parent.context).also {
                    initItemView(it)
                })
            }
            5 -> {
                StatsViewHolder(AttendanceSummaryStatsView(parent.context).also {
                    initItemView(it)
                })
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }
    }

    class StatsViewHolder(val statsView: AttendanceSummaryStatsView) : RecyclerView.ViewHolder(statsView)

}
