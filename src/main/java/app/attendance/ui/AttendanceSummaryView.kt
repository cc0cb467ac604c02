/*
 * Builds a summary row that inflates and binds its own layout, then maps each attendance mode to
 * the two text views that show its count. The adapter writes counts through this map. A tap on the
 * clickable overlay expands or collapses the details group through SummaryExpandClickListener.
 */
package app.attendance.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.ui.binding.AttendanceSummaryItemBinding
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode

class AttendanceSummaryView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : LinearLayout(context, attrs, defStyleAttr) {

    val binding: AttendanceSummaryItemBinding

    val countViewsByMode: Map<AttendanceMode?, List<TextView>>


    init {
        // The layout is inflated with attachToRoot set to false and then added explicitly, so its
        // root becomes a child of this LinearLayout and the binding wraps that root.
        val root: View = (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
            .inflate(R.layout.attendance_summary_item, this, false)
        addView(root)
        binding = AttendanceSummaryItemBinding.bind(root)
        countViewsByMode = mapOf(
            AttendanceMode.INTRAMURAL to listOf(binding.intramuralCount, binding.valueIntramural),
            AttendanceMode.REMOTE to listOf(binding.remoteCount, binding.valueRemote),
            AttendanceMode.JUSTIFIED_ABSENCE to listOf(binding.justifiedCount, binding.valueJustified),
            AttendanceMode.ABSENCE to listOf(binding.absentCount, binding.valueAbsence),
            // The null key holds the counters for an unknown mode
            null to listOf(binding.unknownCount, binding.valueUnknown)
        )
        binding.clickableOverlay.setOnClickListener(SummaryExpandClickListener(this))
    }

}
