package pl.edu.velvaro.mobilny.dashboard.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * A titled card of the home screen; hidden until it is given something to show.
 */
class SummaryView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    val titleView = TextView(context)

    init {
        orientation = VERTICAL
        // Hidden until show() is given at least one row.
        visibility = View.GONE
        addView(titleView)
    }

    /** Shows the card with its title and the given rows; without rows it stays hidden. */
    fun show(title: String, rows: List<View>) {
        // Clears the old rows so that repeated calls replace the content instead of stacking it.
        // The title is then put back first.
        removeAllViews()
        titleView.text = title
        addView(titleView)
        rows.forEach { addView(it) }
        visibility = if (rows.isEmpty()) View.GONE else View.VISIBLE
    }
}
