package app.viewmodel

import android.os.Bundle

import s.p.w_2
import s.p.x_2

/**
 * Requires the view model class to have a public constructor taking a Bundle.
 */
class ViewModelFactory(private val arguments: Bundle) : x_2 {
  override fun <T : w_2> a(modelClass: Class<T>): T =
    modelClass.getConstructor(Bundle::class.java).newInstance(arguments)
}
