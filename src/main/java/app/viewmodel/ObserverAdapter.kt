package app.viewmodel

import s.p.r_2

/**
 * Passes each observed value straight to the callback.
 */
class ObserverAdapter<T>(private val callback: (T) -> Unit) : r_2<T> {

  override fun a(value: T) = callback(value)
}
