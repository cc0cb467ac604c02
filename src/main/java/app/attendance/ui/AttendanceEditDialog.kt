/*
 * A custom view that inflates the attendance edit layout into itself and reports the mode picked
 * among five radio buttons when the confirm button is pressed. modePairs ties each AttendanceMode
 * to its radio button, and the confirm click passes the mode of the first checked button to the
 * listener, or null if none is checked. A "present" choice is turned into INTRAMURAL or REMOTE
 * according to listMode, so listMode must be assigned before confirm is clicked with that button
 * checked.
 */
package app.attendance.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.AttendanceEditDialogBinding
import app.timetable.picker.ResultListenerView
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode

class AttendanceEditDialog @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), ResultListenerView<AttendanceMode> {
    val binding: AttendanceEditDialogBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = AttendanceEditDialogBinding.inflate(inflater, this, true)
    }

    /**
     * Only read when the present button is checked at confirm time; reading it before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    lateinit var listMode: AttendanceListMode

    /**
     * Initializers run in declaration order after the init block above, so binding is already
     * inflated here; find returns the first match, so this order decides which mode wins if
     * several buttons are checked.
     */
    val modePairs = listOf(
        AttendanceMode.PRESENCE to binding.radioButtonPresent,
        AttendanceMode.INTRAMURAL to binding.radioButtonIntramural,
        AttendanceMode.REMOTE to binding.radioButtonRemote,
        AttendanceMode.JUSTIFIED_ABSENCE to binding.radioButtonJustified,
        AttendanceMode.ABSENCE to binding.radioButtonAbsent,
    )

    override fun setOnResultListener(listener: (AttendanceMode?) -> Unit) {
        binding.confirm.setOnClickListener {
            val result = modePairs.find { (_, button) -> button.isChecked }?.first
            if (result == AttendanceMode.PRESENCE) {
                listener(
                    when (listMode) {
                        AttendanceListMode.INTRAMURAL -> AttendanceMode.INTRAMURAL
                        AttendanceListMode.REMOTE -> AttendanceMode.REMOTE
                        // Picking present while listMode is HYBRID throws from inside the click
                        // handler instead of calling the listener.
                        AttendanceListMode.HYBRID -> throw IllegalStateException("Present cannot be checked on hybrid list")
                    },
                )
            } else {
                listener(result)
            }
        }
    }
}
