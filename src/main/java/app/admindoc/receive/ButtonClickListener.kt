package app.admindoc.receive

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import pl.edu.velvaro.mobilny.administrativedocs.ReceiveAdministrativeDocumentFragment

/**
 * The receive screen's buttons: CANCEL_MODE leaves the screen, SUBMIT_MODE submits the code.
 */
class ButtonClickListener(
    private val mode: Int,
    private val fragment: ReceiveAdministrativeDocumentFragment
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (mode) {
            ReceiveAdministrativeDocumentFragment.CANCEL_MODE -> fragment.activity?.onBackPressed()
            ReceiveAdministrativeDocumentFragment.SUBMIT_MODE -> fragment.viewLifecycleOwner.lifecycleScope.launch { fragment.receiveAndReport() }
        }
    }
}
