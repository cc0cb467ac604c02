/*
 * Holds optional email details for receiving a document; both start null and the timestamp
 * defaults to creation time.
 */
package app.admindoc.model

import app.viewmodel.TimestampedValue
import app.util.Helpers

data class ReceiveAdministrativeDocumentModel(
    var email: String? = null,
    var emailDate: String? = null,
    override var lastUpdateTimestampMs: Long = Helpers.currentTimestampMs(),
) : TimestampedValue
