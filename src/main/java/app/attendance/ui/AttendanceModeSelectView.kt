/*
 * This mode picker for an attendance list reports the user's choice through one result listener.
 * The confirm button reports the mode of the checked radio button. The delete button reports a
 * deletion request with no mode. No clicks report anything until setOnResultListener has been
 * called.
 */
package app.attendance.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.timetable.picker.ResultListenerView
import app.ui.binding.AttendanceListModeSelectBinding
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceListMode

class AttendanceModeSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr),
    ResultListenerView<AttendanceModeSelectView.EditResult> {

    val binding = AttendanceListModeSelectBinding.inflate(
        context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater,
        this,
        true
    )

    /**
     * Pairs each mode with its radio button; if more than one is checked, the order here decides
     * which mode is reported.
     */
    val modeButtons = listOf(
        AttendanceListMode.INTRAMURAL to binding.radioIntramural,
        AttendanceListMode.REMOTE to binding.radioRemote,
        AttendanceListMode.HYBRID to binding.radioHybrid
    )

    init {
        // The delete button is forced visible, whatever the inflated layout sets.
        binding.delete.visibility = View.VISIBLE
    }

    /**
     * Calling this again replaces both click listeners, so only the latest listener receives
     * results.
     */
    override fun setOnResultListener(listener: (EditResult?) -> Unit) {
        binding.confirm.setOnClickListener {
            // Mode of the first checked radio button, or null when none is checked
            val mode = modeButtons.firstOrNull { it.second.isChecked }?.first
            listener(EditResult(mode = mode, deleteRequested = false))
        }

        binding.delete.setOnClickListener {
            // On this path mode is always null, and confirm with nothing checked also gives a null
            // mode, so callers must use deleteRequested to tell the two apart.
            listener(EditResult(mode = null, deleteRequested = true))
        }
    }

    data class EditResult(
        val mode: AttendanceListMode?,
        val deleteRequested: Boolean
    )
}
