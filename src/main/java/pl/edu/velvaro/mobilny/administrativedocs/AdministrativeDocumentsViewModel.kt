/*
 * Fetches the administrative document list from the API and maps each returned record into an
 * AdministrativeDocumentModel, collecting them into one AdministrativeDocumentsModel for the base
 * view model; isCacheEnabled returns the enabled flag.
 */
package pl.edu.velvaro.mobilny.administrativedocs

import android.os.Bundle
import app.admindoc.model.AdministrativeDocumentModel
import app.admindoc.model.AdministrativeDocumentsModel
import app.util.Helpers
import app.resources.text.LocalizedText
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getAdministrativeDocuments

class AdministrativeDocumentsViewModel(arguments: Bundle) : UsosViewModel<AdministrativeDocumentsModel>(arguments) {
    /**
     * Always true, so isCacheEnabled reports caching as on.
     */
    val enabled = true;

    override suspend fun fetchFromApi(): AdministrativeDocumentsModel {
        val apiResult = getAdministrativeDocuments()

        // Each name, status and typeName becomes a LocalizedText from its pl and en parts, either
        // of which may be null. A null allowedActions becomes an empty list. Every document gets
        // the time at which it was mapped as its lastUpdateTimestampMs.
        return AdministrativeDocumentsModel(apiResult.map {
            AdministrativeDocumentModel(
                documentId = it.id,
                documentName = LocalizedText(it.name?.pl, it.name?.en),
                status = LocalizedText(it.status?.pl, it.status?.en),
                type = it.type,
                typeName = LocalizedText(it.typeName?.pl, it.typeName?.en),
                publishedDate = it.publishedDate,
                deliveryDate = it.deliveryDate,
                allowedActions = it.allowedActions ?: emptyList(),
                blobboxId = it.blobboxId,
                lastUpdateTimestampMs = Helpers.currentTimestampMs())
        })
    }

    override fun isCacheEnabled(): Boolean {
        return enabled
    }
}
