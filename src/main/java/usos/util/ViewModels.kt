package usos.util

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import app.viewmodel.DefaultFactoryProducer
import app.viewmodel.FragmentViewModelStoreProducer
import app.viewmodel.UsosViewModelLazy
import kotlin.reflect.KClass

/**
 * The activity's view model of [viewModelClass] for [arguments], the one a screen opened with
 * these arguments uses (made with them when there is none yet).
 */
fun <VM : ViewModel> Fragment.getViewModelOf(viewModelClass: KClass<VM>, arguments: Bundle): VM =
    UsosViewModelLazy(viewModelClass, FragmentViewModelStoreProducer(this), { arguments }, DefaultFactoryProducer).value

/**
 * The activity's view model of [viewModelClass] of a screen opened without arguments.
 */
fun <VM : ViewModel> Fragment.viewModel(viewModelClass: KClass<VM>): VM = getViewModelOf(viewModelClass, Bundle())
