/*
 * Wraps a lambda as a lifecycle Observer, calling it with every changed value.
 */
package app.viewmodel

import androidx.lifecycle.Observer

class ObserverAdapter<T>(private val callback: (T) -> Unit) : Observer<T> {

  override fun onChanged(value: T) = callback(value)
}
