/*
 * A radio-button view where the user picks an attendance list mode. The choice goes to a result
 * listener only when the confirm button is pressed. It implements ResultListenerView so it can be
 * handed to showResultDialog, as the list-creating coroutines do.
 */
package app.attendance.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.timetable.picker.ResultListenerView
import app.ui.binding.AttendanceListModeSelectorBinding
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceListMode

class AttendanceListModeSelector : ConstraintLayout, ResultListenerView<AttendanceListMode> {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this
     * ConstraintLayout. It runs after whichever constructor was called.
     */
    private val binding = AttendanceListModeSelectorBinding
        .inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    /**
     * Pairs each mode with its radio button. The search follows this list's order, so if several
     * were checked the first match would win.
     */
    private val buttonModes = listOf(
        AttendanceListMode.INTRAMURAL to binding.radioIntramural,
        AttendanceListMode.REMOTE to binding.radioRemote,
        AttendanceListMode.HYBRID to binding.radioHybrid
    )

    // Reports the mode of the checked radio button, or null when none is checked
    override fun setOnResultListener(listener: (AttendanceListMode?) -> Unit) {
        // The checked state is read at click time, so only the selection at the moment of
        // confirming counts.
        binding.confirm.setOnClickListener {
            val inputMode = buttonModes.find { it.second.isChecked }?.first
            listener.invoke(inputMode)
        }
    }
}
