/*
 * A search-list category row, built in code, that inflates its layout into itself and exposes the
 * title and the more button.
 */
package app.search.items

import android.content.Context
import android.view.LayoutInflater
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import pl.edu.prz.mobilny.R

class CategoryItemView(context: Context) : FrameLayout(context, null, 0) {
    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_search_list_item_category, this)
    }
    /**
     * This lookup needs the init block above to run first, or the !! throws.
     */
    val textViewCategory: TextView = findViewById(R.id.textViewCategory)!!
    val textViewMoreText: Button = findViewById(R.id.textViewMoreText)!!
}
