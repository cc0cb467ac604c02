package app.common.extensions

import android.view.View
import androidx.core.view.isVisible
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty
import pl.edu.velvaro.mobilny.UsosApiModels.LangDict
import usos.util.localize

/**
 * The course name in the device's language.
 */
fun LangDict?.formatCourseName(): String = localize()

/**
 * A Boolean property showing (true) or hiding (false, as GONE) the view that [view] gives.
 */
fun viewVisibility(view: () -> View): ReadWriteProperty<Any?, Boolean> =
    object : ReadWriteProperty<Any?, Boolean> {
        override fun getValue(thisRef: Any?, property: KProperty<*>): Boolean = view().isVisible

        override fun setValue(thisRef: Any?, property: KProperty<*>, value: Boolean) {
            view().isVisible = value
        }
    }
