/*
 * Builds view models by reflection, calling each class's public single-Bundle constructor with the
 * stored arguments, so every class it builds needs one.
 */
package app.viewmodel

import android.os.Bundle

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class ViewModelFactory(private val arguments: Bundle) : ViewModelProvider.Factory {
  override fun <T : ViewModel> create(modelClass: Class<T>): T =
    modelClass.getConstructor(Bundle::class.java).newInstance(arguments)
}
