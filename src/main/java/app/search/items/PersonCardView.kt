/*
 * An employee card for search results that inflates its layout into itself and exposes a
 * PersonView plus primary and secondary text lines.
 */
package app.search.items

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import android.widget.TextView
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.base.components.PersonView

/**
 * JvmOverloads supplies the (Context, AttributeSet) constructor, so the card can be inflated from
 * XML.
 */
class PersonCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.fragment_search_list_item_employee_card, this)
    }
    val personView: PersonView = findViewById(R.id.personView)!!
    val textViewPrimary: TextView = findViewById(R.id.textViewPrimary)!!
    val textViewSecondary: TextView = findViewById(R.id.textViewSecondary)!!
}
