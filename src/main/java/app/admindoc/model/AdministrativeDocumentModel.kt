/*
 * Holds one administrative document as a serializable, timestamped record, so it can be stored in
 * a Bundle and report when it was last refreshed.
 */
package app.admindoc.model

import app.viewmodel.TimestampedValue
import app.resources.text.LocalizedText
import java.io.Serializable
import pl.edu.velvaro.mobilny.UsosApiModels.admdocuments.AdministrativeDocumentAction

/**
 * Every field is mutable, so one instance can be updated in place.
 */
data class AdministrativeDocumentModel(
    var documentId: String,
    var documentName: LocalizedText,
    var status: LocalizedText,
    var type: String?,
    var typeName: LocalizedText,
    var publishedDate: String?,
    var deliveryDate: String?,
    var allowedActions: List<AdministrativeDocumentAction>,
    var blobboxId: String?,
    override var lastUpdateTimestampMs: Long,
) : Serializable, TimestampedValue
