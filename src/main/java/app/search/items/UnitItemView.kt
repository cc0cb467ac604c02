/*
 * A unit row for search results that inflates its layout into itself and exposes a round image,
 * the unit name and its address.
 */
package app.search.items

import android.content.Context
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import de.hdodenhof.circleimageview.CircleImageView
import pl.edu.prz.mobilny.R

class UnitItemView(context: Context) : RelativeLayout(context, null, 0) {
    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_search_list_item_unit, this)
    }
    /**
     * Lookups follow init, so the children exist; moving them above it makes the !! throw.
     */
    val circleImageViewUnit: CircleImageView = findViewById(R.id.circleImageViewUnit)!!
    val textViewUnitName: TextView = findViewById(R.id.textViewUnitName)!!
    val textViewUnitAddress: TextView = findViewById(R.id.textViewUnitAddress)!!
}
