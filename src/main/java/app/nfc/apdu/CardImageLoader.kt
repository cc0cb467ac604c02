/*
 * Renders the activity's current card through CardRenderer and shows the resulting bitmap in the
 * activity's NFC card image view; the scope argument is unused.
 */
package app.nfc.apdu

import app.cards.render.CardRenderer
import kotlinx.coroutines.CoroutineScope
import pl.edu.velvaro.mobilny.nfc.NfcCardActivity

class CardImageLoader(private val cardRenderer: CardRenderer, private val activity: NfcCardActivity) {

    suspend operator fun invoke(scope: CoroutineScope) {
        val cardView = activity.nfcCardImageView
        val card = activity.card
        val bmp = cardRenderer.renderCard(card)
        cardView.setImageBitmap(bmp)
    }
}
