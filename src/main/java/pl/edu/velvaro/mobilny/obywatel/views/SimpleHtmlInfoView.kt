package pl.edu.velvaro.mobilny.obywatel.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * An information card that opens its page when tapped (SimpleHtmlLoader).
 */
class SimpleHtmlInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
