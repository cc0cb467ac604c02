package pl.edu.velvaro.mobilny.obywatel.views

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * The "see more" card under the information cards.
 */
class SeeMoreInfoView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs)
