package app.viewmodel

import android.os.Bundle

import java.util.Objects

import kotlin.reflect.KClass

import s.p.a0_2
import s.p.w_2
import s.p.y_2
import s.p.z_2

/**
 * Lazily gets a view model keyed by class and arguments, so different arguments give different
 * instances.
 */
class UsosViewModelLazy<VM : w_2>(

  private val viewModelClass: KClass<VM>,
  private val storeProducer: () -> a0_2,
  private val argumentsSource: () -> Bundle,
  private val factoryProducer: (Bundle) -> ViewModelFactory

) : Lazy<VM> {

  private var cachedViewModel: VM? = null

  override val value: VM
    get() {

      // Once cached, later reads skip the store lookup entirely.
      var viewModel: w_2? = cachedViewModel

      if (viewModel == null) {

        val arguments = argumentsSource()
        val factory = factoryProducer(arguments)
        val store = storeProducer()

        // Same class with equal arguments yields the same key and shares one instance.
        val key = createStoreKey(viewModelClass, arguments)

        val javaClass = viewModelClass.java

        viewModel = store.a[key]

        // Reuses a stored instance of the right type; otherwise a new one is created.
        if (javaClass.isInstance(viewModel)) {

          if ((factory as Any) is z_2) Objects.requireNonNull(factory)
        }
        else {

          viewModel =

            if ((factory as Any) is y_2) (factory as y_2).a(key, javaClass)
            else factory.a(javaClass)

          // A displaced entry under the same key gets b() called on it.
          store.a.put(key, viewModel)?.b()
        }

        cachedViewModel = viewModel as VM

      }

      return viewModel as VM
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
