/*
 * Models one administrative document read from JSON; only id has no default, so any other absent
 * field stays null.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.admdocuments

import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.UsosApiModels.LangDict
import java.io.Serializable

data class AdministrativeDocument(
    var id: String,
    var name: LangDict? = null,
    var status: LangDict? = null,
    var type: String? = null,
    @JsonProperty("type_name")
    var typeName: LangDict? = null,
    @JsonProperty("id_blobbox")
    var blobboxId: String? = null,
    @JsonProperty("published_date")
    var publishedDate: String? = null,
    @JsonProperty("delivered_date")
    var deliveryDate: String? = null,
    @JsonProperty("actions")
    var allowedActions: List<AdministrativeDocumentAction>? = null,
) : Serializable
