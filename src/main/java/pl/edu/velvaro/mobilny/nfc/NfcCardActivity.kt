/*
 * Shows a received card as an image for a short time. onCreate takes the user and card from the
 * intent extras, picks a renderer by card type and launches it on the main thread. onPostCreate
 * then schedules the screen to close after finishDelayMs. The host APDU service in this package
 * starts the screen with these extras.
 */
package pl.edu.velvaro.mobilny.nfc

import android.os.Bundle
import android.os.Handler
import android.widget.ImageView
import app.resources.cards.AlternateCardRenderer
import app.resources.cards.ExtendedCardRenderer
import app.resources.cards.StandardCardRenderer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.UsosApiModels.cards.Card
import pl.edu.velvaro.mobilny.UsosApiModels.cards.CardType
import pl.edu.velvaro.mobilny.UsosApiModels.users.User
import androidx.appcompat.app.AppCompatActivity
import usos.util.loadTheme

class NfcCardActivity : AppCompatActivity() {
    /**
     * 4000 ms: the screen closes about four seconds after onPostCreate, whether or not rendering
     * has completed.
     */
    val finishDelayMs: Long = 4000
    lateinit var nfcCardImageView: ImageView
    lateinit var user: User
    lateinit var card: Card

    override fun onCreate(savedInstanceState: Bundle?) {
        loadTheme(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_nfc_card)

        val cardUser = intent.getSerializableExtra("CURRENT_USER") as? User
        val nfcCard = intent.getSerializableExtra("NFC_CARD") as? Card

        // If either extra is missing or of the wrong type, the screen closes at once without
        // rendering.
        if (cardUser == null || nfcCard == null) {
            finish()
            return
        }

        user = cardUser
        card = nfcCard
        nfcCardImageView = findViewById(R.id.nfcCardImageView)!!

        // The card type must be non-null here. A type outside the three listed leaves the image
        // unrendered, but the screen still closes on the timer.
        val cardRenderer = when (card.type!!) {
            CardType.BASIC -> StandardCardRenderer(nfcCardImageView, resources, user, this)
            CardType.ALTERNATE -> AlternateCardRenderer(nfcCardImageView, resources, user, this)
            CardType.EXTENDED -> ExtendedCardRenderer(nfcCardImageView, resources, user, this)
            else -> null
        }

        if (cardRenderer != null) {
            GlobalScope.launch(Dispatchers.Main) {
                cardRenderer.render()
            }
        }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        val handler = Handler()
        handler.postDelayed({
            finish()
        }, finishDelayMs)
    }
}
