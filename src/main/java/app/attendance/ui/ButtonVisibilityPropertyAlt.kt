/*
 * Same pass-through as ButtonVisibilityProperty: reading or writing isVisible goes straight to the
 * button.
 */
package app.attendance.ui

import android.widget.Button
import androidx.core.view.isVisible

private class ButtonVisibilityPropertyAlt (private val button: Button) {
    var isVisible: Boolean
        get() = button.isVisible
        set(value) { button.isVisible = value }
}
