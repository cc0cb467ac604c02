/*
 * The outcome of receiving a document; ERR is read and written as "Err".
 */
package pl.edu.velvaro.mobilny.UsosApiModels.admdocuments

import com.fasterxml.jackson.annotation.JsonProperty

enum class ReceivingStatus {
    OK,
    @JsonProperty("Err")
    ERR
}
