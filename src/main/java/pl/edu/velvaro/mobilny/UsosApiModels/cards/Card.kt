package pl.edu.velvaro.mobilny.UsosApiModels.cards

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * contactlessChipUid is the chip's UID in hex, the value an NFC reader gets back.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Card(
    var type: CardType? = null,
    @JsonProperty("contactless_chip_uid")
    var contactlessChipUid: String? = null
) : Serializable
