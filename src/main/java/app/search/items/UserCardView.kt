/*
 * A card holding only a PersonView, inflated from user_card_view into itself; the overloaded
 * constructors let it be used from XML or code.
 */
package app.search.items

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.RelativeLayout
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.base.components.PersonView

class UserCardView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {
    init {
        LayoutInflater.from(context).inflate(R.layout.user_card_view, this)
    }
    /**
     * Found only after init has inflated the layout.
     */
    val personView: PersonView = findViewById(R.id.personView)!!
}
