/*
 * Shows an ImageView's visibility as a Boolean; setting false makes the view GONE, not INVISIBLE.
 */
package app.attendance.ui

import android.widget.ImageView
import androidx.core.view.isVisible

class ImageVisibilityProperty(private val view: ImageView){
    var visible: Boolean
        get() = view.isVisible
        set(value){ view.isVisible = value }
}
