/*
 * Compound row view that inflates its layout as the single child of itself and exposes the
 * generated binding, so callers fill in the position number and the person's display name through
 * setData.
 */
package pl.edu.velvaro.mobilny.attendance

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.attendance.model.AttendanceUser
import app.ui.binding.AttendanceCurrentPersonBinding
import pl.edu.prz.mobilny.R

class AttendanceCurrentPersonView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null) : ConstraintLayout(context, attrs, 0) {
    val binding: AttendanceCurrentPersonBinding

    init {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated with attachToRoot false and then added by hand, so the binding is created from
        // this child rather than from the outer view.
        val nestedRoot = layoutInflater.inflate(R.layout.attendance_current_person, this, false)
        addView(nestedRoot)
        binding = AttendanceCurrentPersonBinding.bind(nestedRoot)
    }

    /** Shows the student being marked now with their one-based number, e.g. "3.". */
    fun setData(position: Int, student: AttendanceUser) {
        binding.position.text = "$position."
        binding.person.text = student.displayName()
    }
}
