package pl.edu.velvaro.mobilny.UsosApiModels.payments

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * A payment of the user (payments/user_payments); amounts are decimal strings such as "22.00".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Payment(
    var id: String? = null,
    @JsonProperty("amount_to_pay")
    var amountToPay: String? = null,
    var currency: String? = null
) : Serializable
