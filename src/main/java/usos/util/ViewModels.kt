package usos.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import kotlin.reflect.KClass

/**
 * The activity's view model of [viewModelClass] for [arguments], the one a screen opened with
 * these arguments uses (made with them when there is none yet).
 */
fun <VM : ViewModel> Fragment.getViewModelOf(viewModelClass: KClass<VM>, arguments: Bundle): VM {
    val factory = object : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            modelClass.getConstructor(Bundle::class.java).newInstance(arguments)
    }
    // The key UsosViewModelLazy keeps view models under: the class and the sorted arguments.
    val key = "UsosModel:${viewModelClass.qualifiedName!!}:" + arguments.keySet().sorted()
        .map { it to (arguments[it]?.toString() ?: "") }
        .joinToString()
    return ViewModelProvider(requireActivity().viewModelStore, factory).get(key, viewModelClass.java)
}

/**
 * The activity's view model of [viewModelClass] of a screen opened without arguments.
 */
fun <VM : ViewModel> Fragment.viewModel(viewModelClass: KClass<VM>): VM = getViewModelOf(viewModelClass, Bundle())
