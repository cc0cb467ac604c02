/*
 * Submits the entered code for an administrative document; success refreshes the list, confirms
 * and closes the screen, while failure shows the localized message as a field error.
 */
package app.admindoc.receive

import app.timetable.picker.showSnackbarResource
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.UsosApiModels.admdocuments.ReceivingStatus
import pl.edu.velvaro.mobilny.administrativedocs.AdministrativeDocumentsViewModel
import pl.edu.velvaro.mobilny.administrativedocs.ReceiveAdministrativeDocumentFragment
import pl.edu.velvaro.mobilny.usosapi.receiveDocument
import usos.util.localize
import usos.util.viewModel

suspend fun ReceiveAdministrativeDocumentFragment.receiveAndReport() {
    val id = documentId.value
    val code = binding.txtAdministrativeDocumentCode.text.toString()
    // The returned feedback carries a status, a message and a failure count, which the branches
    // below use.
    val feedback = receiveDocument(id, code)
    if (feedback.status == ReceivingStatus.OK) {
        // A failure to reach the view model or reload is swallowed so that the confirmation and
        // navigation still run.
        runCatching {
            viewModel(AdministrativeDocumentsViewModel::class).clearCacheAndReload()
        }
        showSnackbarResource(binding.root, R.string.fragment_administrative_document_receive_received)
        backPressHandled = true
        parentFragmentManager.popBackStack()
    } else if (feedback.failureCount < 3) {
        binding.txtAdministrativeDocumentCode.error = feedback.message.localize()
    } else {
        // Too many failed attempts: clear the entered code as well
        binding.txtAdministrativeDocumentCode.setText("")
        binding.txtAdministrativeDocumentCode.error = feedback.message.localize()
    }
}
