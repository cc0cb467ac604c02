package pl.edu.velvaro.mobilny.UsosApiModels.cards

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import java.io.Serializable

/**
 * contactlessChipUid is the chip's UID in hex, the value an NFC reader gets back; barcodeNumber is
 * the number printed on the card.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Card(
    var type: CardType? = null,
    @JsonProperty("contactless_chip_uid")
    var contactlessChipUid: String? = null,
    @JsonProperty("barcode_number")
    var barcodeNumber: String? = null
) : Serializable
