/*
 * A LinearLayout that inflates a summary button layout and forwards click listeners to the inner
 * button. Callers can then treat the whole view as that button.
 */
package app.attendance.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import app.ui.binding.AttendanceSummaryButtonBinding

class AttendanceSummaryButton : LinearLayout {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private val binding = AttendanceSummaryButtonBinding
        .inflate(context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater, this, true)

    /**
     * Routes the listener to the inner button instead of this layout, so taps on the button reach
     * it. Passing null clears the inner button's listener.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        binding.button.setOnClickListener(listener)
    }
}
