package app.resources.cards

import android.content.res.Resources
import android.widget.ImageView
import app.cards.render.CardRenderer
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.UsosApiModels.users.User
import pl.edu.velvaro.mobilny.nfc.NfcCardActivity

/** Draws a card of type BASIC. */
class StandardCardRenderer(imageView: ImageView, resources: Resources, user: User, activity: NfcCardActivity) :
    CardRenderer(imageView, resources, user, activity) {
    /**
     * The BASIC card; only these two resource ids differ from the other card types.
     */
    override val cardColor = R.color.card_basic
    override val typeName = R.string.card_type_basic
}
