package app.viewmodel

import androidx.fragment.app.Fragment

import androidx.lifecycle.ViewModelStore

/**
 * Supplies the view model store of the given fragment's activity, so that fragments share it.
 */
class FragmentViewModelStoreProducer(private val fragment: Fragment) : () -> ViewModelStore {

  override fun invoke(): ViewModelStore = fragment.requireActivity().viewModelStore
}
