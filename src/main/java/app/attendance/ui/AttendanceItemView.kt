/*
 * Hosts the attendance_item layout as its only child and exposes its binding. Click listeners and
 * edit mode both act on the dotsMore button alone, so taps elsewhere on the row do nothing here.
 */
package app.attendance.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.ui.binding.AttendanceItemBinding
import pl.edu.prz.mobilny.R

class AttendanceItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    val binding: AttendanceItemBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Inflated without attaching, then added by hand, so the binding is built on the inflated
        // root itself.
        inflater.inflate(R.layout.attendance_item, this, false).also {
            addView(it)
            binding = AttendanceItemBinding.bind(it)
        }
    }

    override fun setOnClickListener(clickListener: OnClickListener?) {
        binding.dotsMore.setOnClickListener(clickListener)
    }

    fun setEditActive(active: Boolean) {
        binding.dotsMore::isVisible.set(active)
    }
}
