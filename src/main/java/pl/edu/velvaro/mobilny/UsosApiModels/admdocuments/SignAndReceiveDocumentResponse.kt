/*
 * The result of signing and receiving a document.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.admdocuments

import com.fasterxml.jackson.annotation.JsonProperty
import pl.edu.velvaro.mobilny.UsosApiModels.LangDict
import java.io.Serializable

/**
 * receive_trials fills failureCount, which defaults to 0; status defaults to OK.
 */
data class SignAndReceiveDocumentResponse(
    @JsonProperty("receive_trials")
    var failureCount: Int = 0,
    var status: ReceivingStatus? = ReceivingStatus.OK,
    var message: LangDict? = null
) : Serializable
