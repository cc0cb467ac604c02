/*
 * Wraps a list of documents with a timestamp that defaults to the moment of construction.
 */
package app.admindoc.model

import app.viewmodel.TimestampedValue
import app.util.Helpers

data class AdministrativeDocumentsModel(
    val documents: List<AdministrativeDocumentModel>,
    override var lastUpdateTimestampMs: Long = Helpers.currentTimestampMs(),
) : TimestampedValue
