package app.viewmodel

import android.os.Bundle

import kotlin.reflect.KClass

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore

/**
 * Lazily gets a view model keyed by class and arguments, so different arguments give different
 * instances.
 */
class UsosViewModelLazy<VM : ViewModel>(

  private val viewModelClass: KClass<VM>,
  private val storeProducer: () -> ViewModelStore,
  private val argumentsSource: () -> Bundle,
  private val factoryProducer: (Bundle) -> ViewModelFactory

) : Lazy<VM> {

  private var cachedViewModel: VM? = null

  override val value: VM
    get() {

      // Once cached, later reads skip the store lookup entirely.
      var viewModel: VM? = cachedViewModel

      if (viewModel == null) {

        val arguments = argumentsSource()
        val factory = factoryProducer(arguments)
        val store = storeProducer()

        // Same class with equal arguments yields the same key and shares one instance.
        val key = createStoreKey(viewModelClass, arguments)

        // Reuses a stored instance of the right type; otherwise the factory makes one and the
        // store keeps it under the key, clearing any instance it displaces.
        viewModel = ViewModelProvider(store, factory).get(key, viewModelClass.java)

        cachedViewModel = viewModel

      }

      return viewModel
    }

  override fun isInitialized(): Boolean = cachedViewModel != null

  /**
   * Example: arguments {b=2, a=null} give "UsosModel:<class>:(a, ), (b, 2)".
   */
  companion object {

    // Store key built from the view model class and its sorted arguments
    @JvmStatic
    fun createStoreKey(kClass: KClass<*>, arguments: Bundle): String =
      "UsosModel:${kClass.qualifiedName!!}:" + arguments.keySet()

        .sorted()
        .map { it to (arguments[it]?.toString() ?: "") }
        .joinToString()
  }
}
