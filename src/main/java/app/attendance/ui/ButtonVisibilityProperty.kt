/*
 * Exposes a button's visibility as a Boolean; writing false hides it as GONE.
 */
package app.attendance.ui

import android.widget.Button
import androidx.core.view.isVisible

private class ButtonVisibilityProperty (private val button: Button) {
    var isVisible: Boolean
    get() = button.isVisible
    set(value) { button.isVisible = value }
}
