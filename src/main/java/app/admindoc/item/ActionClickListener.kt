/*
 * Forwards an action button click to a listener held by AdministrativeDocumentView, choosing the
 * listener by type; if that listener is unset, the click does nothing.
 */
package app.admindoc.item

import android.view.View
import app.admindoc.model.AdministrativeDocumentModel

class ActionClickListener(
    private val type: Int,
    private val view: AdministrativeDocumentView,
    private val document: AdministrativeDocumentModel
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (type) {
            // Type 0 is attached only when blobboxId is not blank, so the assertion holds.
            0 -> view.receiveDocumentClickListener?.onReceive(document.blobboxId!!)
            1 -> view.upoClickListener?.onUpoRequested(document.documentId)
            2 -> view.updClickListener?.onUpdRequested(document.documentId)
            else -> throw NullPointerException()
        }
    }
}
