package app.viewmodel

import androidx.fragment.app.Fragment

import s.p.a0_2

/**
 * Supplies the view model store belonging to the given fragment.
 */
class FragmentViewModelStoreProducer(private val fragment: Fragment) : () -> a0_2 {

  override fun invoke(): a0_2 = fragment.a1().G()
}
