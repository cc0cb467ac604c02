package pl.edu.velvaro.mobilny.obywatel.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import pl.edu.prz.mobilny.R

/**
 * An information card whose content ([expandableContent], hidden at first) opens and closes under
 * its [expandIcon] (ExpandToggleCoroutine).
 */
class ExpandableHtmlInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        // Must run before the properties below: Kotlin runs init blocks and initializers in order
        // of declaration, and before inflation findViewById would return null and the !! would
        // throw.
        LayoutInflater.from(context).inflate(R.layout.view_expandable_html_info, this, true)
    }

    val expandableContent: View = findViewById(R.id.expandableContent)!!
    val expandIcon: ImageView = findViewById(R.id.expandIcon)!!
}
