/*
 * Shows, for each attendance mode, a histogram of how many entries in a list have each count of
 * that mode. setData takes one map per entry, from mode to count, and feeds each chart and label
 * pair from labelsByMode and chartsByMode. Modes that no entry has are hidden. Tapping the overlay
 * hands the expand and collapse of the details to ExpandToggleListener.
 */
package app.attendance.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import app.ui.binding.AttendanceSummaryStatsBinding
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode.ABSENCE
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode.INTRAMURAL
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode.JUSTIFIED_ABSENCE
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode.PRESENCE
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode.REMOTE
import pl.edu.velvaro.mobilny.attendance.StatisticsChartView

class AttendanceSummaryStatsView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, null, defStyleAttr) {
    val binding: AttendanceSummaryStatsBinding
    private val labelsByMode: Map<AttendanceMode, TextView>
    private val chartsByMode: Map<AttendanceMode, StatisticsChartView>

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        inflater.inflate(R.layout.attendance_summary_stats, this, false).also {
            addView(it)
            binding = AttendanceSummaryStatsBinding.bind(it)
            labelsByMode = mapOf(
                INTRAMURAL to binding.labelIntramural,
                REMOTE to binding.labelRemote,
                JUSTIFIED_ABSENCE to binding.labelJustified,
                ABSENCE to binding.labelAbsent,
            )
            chartsByMode = mapOf(
                INTRAMURAL to binding.chartIntramural,
                REMOTE to binding.chartRemote,
                JUSTIFIED_ABSENCE to binding.chartJustified,
                ABSENCE to binding.chartAbsent,
            )
            binding.clickableOverlay.setOnClickListener(ExpandToggleListener(this))
        }
    }

    /**
     * Each map is one entry; a null key or a mode without a chart is never read.
     */
    fun setData(data: List<Map<AttendanceMode?, Int>>) {
        for(mode in AttendanceMode.values()) {
            // Modes are walked in declaration order and the loop stops at PRESENCE. Every mode
            // declared before it must be a key in both maps, or getValue throws.
            if(mode == PRESENCE) break
            // Example: counts 2, 0 and missing give maxValue 2, so frequencies has 3 slots and
            // ends as [2, 0, 1]. Empty data gives [0].
            val maxValue = data.maxOfOrNull { it[mode] ?: 0 } ?: 0
            // How many entries have each count of this mode; a missing count is 0
            val frequencies = MutableList(maxValue + 1) { 0 }
            for(d in data) (d[mode] ?: 0).let { frequencies[it] += 1 }
            with(chartsByMode.getValue(mode)) {
                setData(frequencies)
                // A chart whose counts are all zero is hidden, and so is its label.
                isVisible = maxValue > 0
            }
            labelsByMode.getValue(mode).isVisible = maxValue > 0
        }
    }
}
