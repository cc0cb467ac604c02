/*
 * Requests an access code for the document given by the DOCUMENT_ID argument and returns the email
 * and date from the response as a ReceiveAdministrativeDocumentModel. isCacheEnabled always
 * returns false.
 */
package pl.edu.velvaro.mobilny.administrativedocs

import android.os.Bundle
import app.admindoc.model.ReceiveAdministrativeDocumentModel
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.requestDocumentAccessCode

class ReceiveAdministrativeDocumentsViewModel(arguments: Bundle) : UsosViewModel<ReceiveAdministrativeDocumentModel>(arguments) {

    /**
     * Read once at construction. A missing DOCUMENT_ID makes the !! throw, so the view model
     * cannot be created without it.
     */
    val documentId = arguments.getString("DOCUMENT_ID")!!

    override suspend fun fetchFromApi(): ReceiveAdministrativeDocumentModel {
        val apiResult = requestDocumentAccessCode(documentId)

        return ReceiveAdministrativeDocumentModel(apiResult.email, apiResult.date)
    }

    override fun isCacheEnabled(): Boolean {
        // Caching is reported as off for this access-code request.
        return false
    }

}
