/*
 * A compound view that inflates its layout into itself and sends click listeners on to the inner
 * action button.
 */
package app.attendance.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.ui.binding.AttendanceListAddTimetableMeetingsBinding

class AddTimetableMeetingsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = AttendanceListAddTimetableMeetingsBinding
        .inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    /**
     * This override never calls super, so the container itself gets no listener and taps fire only
     * on actionButton.
     */
    override fun setOnClickListener(l: OnClickListener?) {
        binding.actionButton.setOnClickListener(l)
    }
}
