/*
 * A horizontally scrolling row of text tabs, built by setTabs from pairs of a string resource and
 * an action. The first tab starts bold. A tap makes only the tapped tab bold and calls its action
 * with the tab's index and view. tab returns the tab view at an index.
 */
package pl.edu.velvaro.mobilny.search.views

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import android.widget.TextView

/** A row of tabs; tapping one marks it selected and calls its action with its index and view. */
class SelectorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : HorizontalScrollView(context, attrs) {
    /**
     * The scroll view's single child, which holds the tabs.
     */
    private val row = LinearLayout(context).also { addView(it) }

    fun setTabs(tabs: List<Pair<Int, (Int, TextView) -> Unit>>) {
        row.removeAllViews()
        val padding = (12 * resources.displayMetrics.density).toInt()
        tabs.forEachIndexed { index, (title, action) ->
            row.addView(TextView(context).apply {
                setText(title)
                setPadding(padding, padding, padding, padding)
                setTypeface(null, if (index == 0) Typeface.BOLD else Typeface.NORMAL)
                setOnClickListener {
                    // Resets every tab, so exactly one is bold after a tap; the typeface is the
                    // only mark of the selection.
                    for (i in 0 until row.childCount) (row.getChildAt(i) as TextView).setTypeface(null, if (i == index) Typeface.BOLD else Typeface.NORMAL)
                    action(index, this)
                }
            })
        }
    }

    /** The tab views, in order. */
    fun tab(index: Int): TextView = row.getChildAt(index) as TextView
}
