package app.admindoc.receive

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.administrativedocs.ReceiveAdministrativeDocumentFragment

/**
 * The receive screen's buttons: mode 0 cancels (leaves the screen), mode 1 submits the code.
 */
class ButtonClickListener(
    private val mode: Int,
    private val fragment: ReceiveAdministrativeDocumentFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            0 -> fragment.activity?.onBackPressed()
            1 -> fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.receiveAndReport() }
        }
    }
}
