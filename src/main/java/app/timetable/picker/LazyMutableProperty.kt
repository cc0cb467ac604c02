/*
 * Write-only delegate: the first assignment resolves the target property through initializer, and
 * every assignment is forwarded to that property.
 */
package app.timetable.picker

import kotlin.reflect.KMutableProperty0
import kotlin.reflect.KProperty

class LazyMutableProperty<T>(initializer: () -> KMutableProperty0<T>) {
    private val lazyProperty = lazy(initializer)

    operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        lazyProperty.value.set(value)
    }
}
