/*
 * Tests the host card emulation service that answers an NFC reader, the caching of the card on
 * sign-in and its removal on sign-out, and the activity that shows the card. The service takes the
 * card and its user from PreferenceStore and honours the DISABLED_FEATURES preference. It answers
 * the select command with the chip UID followed by 90 00 and starts NfcCardActivity; faulty
 * commands get two-byte status words instead. Before each test, start() initialises
 * PreferenceStore, sets apiVersion and clears lastToastTime, and apiVersion is forgotten after
 * each test.
 */
package pl.edu.velvaro.mobilny.nfc

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.widget.ImageView
import androidx.preference.PreferenceManager
import app.resources.storage.PreferenceStore
import app.resources.storage.PreferenceStore.PreferenceKey.NFC_CARD
import app.resources.storage.PreferenceStore.PreferenceKey.NFC_CARD_USER
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.LoginActivity
import pl.edu.velvaro.mobilny.UsosApiModels.cards.Card
import pl.edu.velvaro.mobilny.UsosApiModels.cards.CardType
import pl.edu.velvaro.mobilny.UsosApiModels.users.User
import pl.edu.velvaro.mobilny.usosapi.ApiSettings
import pl.edu.velvaro.mobilny.usosapi.nextStartedActivity
import pl.edu.velvaro.mobilny.usosapi.apiVersion
import pl.edu.velvaro.mobilny.usosapi.forgetApiVersion
import pl.edu.velvaro.mobilny.usosapi.fragmentNeedLogin
import stubs.usosapi.UsosApiStandIn
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class NfcCardTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The chip UID is a hex string, and the service must send its bytes exactly as written.
     */
    private val card = Card(CardType.BASIC, "04A1B2C3D4E580", "100999")
    private val user = User(id = "1001", firstName = "Anna", lastName = "Nowak")
    /**
     * The command sent wherever a normal answer is expected; the faulty cases below change its
     * first or second byte or cut it short.
     */
    private val select = byteArrayOf(0x00, 0xA4.toByte(), 0x04, 0x00, 0x07, 0xF0.toByte(), 0x01, 0x02, 0x03, 0x04, 0x05, 0x06)

    @Before
    fun start() {
        PreferenceStore.init(app)
        apiVersion = "7.1.0.0-3"
        // Set through the class, so it is shared by every service instance; a time left by an
        // earlier test would suppress the first toast here.
        NfcCardHostApduService.lastToastTime = null
    }

    @After
    fun forgetVersion() = forgetApiVersion()

    /**
     * Each call builds a new service, so the one-toast check below depends on lastToastTime being
     * shared across instances.
     */
    private fun service() = Robolectric.setupService(NfcCardHostApduService::class.java)

    @Test
    fun selectIsAnsweredWithTheCachedChipIdAndOpensTheCard() {
        PreferenceStore.set(NFC_CARD, card)
        PreferenceStore.set(NFC_CARD_USER, user)

        val reply = service().processCommandApdu(select, null)

        // The seven bytes written in 04A1B2C3D4E580, then 90 00.
        assertArrayEquals(byteArrayOf(0x04, 0xA1.toByte(), 0xB2.toByte(), 0xC3.toByte(), 0xD4.toByte(), 0xE5.toByte(), 0x80.toByte(), 0x90.toByte(), 0x00), reply)
        val started = shadowOf(app).nextStartedActivity
        assertEquals(NfcCardActivity::class.java.name, started.component?.className)
        assertEquals(card, started.getSerializableExtra("NFC_CARD"))
        assertEquals(user, started.getSerializableExtra("CURRENT_USER"))
        // The card toast appears once, on the first select.
        assertEquals(app.getString(R.string.library_card_information_toast), ShadowToast.getTextOfLatestToast())
        // A second reader command within 2 s shows no second toast.
        service().processCommandApdu(select, null)
        assertEquals(1, ShadowToast.shownToastCount())
        // The UID goes out byte for byte: no sign byte is added and no leading zero dropped.
        PreferenceStore.set(NFC_CARD, Card(CardType.BASIC, "8A01", "100999"))
        assertArrayEquals(byteArrayOf(0x8A.toByte(), 0x01, 0x90.toByte(), 0x00), service().processCommandApdu(select, null))
        PreferenceStore.set(NFC_CARD, Card(CardType.BASIC, "0001", "100999"))
        assertArrayEquals(byteArrayOf(0x00, 0x01, 0x90.toByte(), 0x00), service().processCommandApdu(select, null))
    }

    @Test
    fun faultyCommandsAreAnsweredWithStatusWords() {
        PreferenceStore.set(NFC_CARD, card)
        PreferenceStore.set(NFC_CARD_USER, user)
        val service = service()

        // A first byte other than 0x00 is answered with 6E 00.
        assertArrayEquals(byteArrayOf(0x6E, 0x00), service.processCommandApdu(byteArrayOf(0x80.toByte(), 0xA4.toByte(), 0x04, 0x00), null))
        // The right first byte with a second byte other than 0xA4 gives 6D 00.
        assertArrayEquals(byteArrayOf(0x6D, 0x00), service.processCommandApdu(byteArrayOf(0x00, 0xB0.toByte(), 0x00, 0x00), null))
        // A two-byte command and a null one both get 6F 00. The select below also gets 6F 00 while
        // NfcCard is listed as disabled or no card is cached.
        assertArrayEquals(byteArrayOf(0x6F, 0x00), service.processCommandApdu(byteArrayOf(0x00, 0xA4.toByte()), null))
        assertArrayEquals(byteArrayOf(0x6F, 0x00), service.processCommandApdu(null, null))
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(ApiSettings.DISABLED_FEATURES, "NfcCard").commit()
        assertArrayEquals(byteArrayOf(0x6F, 0x00), service.processCommandApdu(select, null))
        // Removing the setting turns the feature back on, so the next case checks only the missing
        // card.
        PreferenceManager.getDefaultSharedPreferences(app).edit().remove(ApiSettings.DISABLED_FEATURES).commit()
        PreferenceStore.set(NFC_CARD, null)
        assertArrayEquals(byteArrayOf(0x6F, 0x00), service.processCommandApdu(select, null))
        // With no cached card the service shows the no-card toast and, as checked next, starts no
        // activity.
        assertEquals(app.getString(R.string.no_cached_library_card_toast), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun theCardIsCachedOnSignInAndClearedOnSignOut() {
        val standIn = UsosApiStandIn.start(0)
        try {
            // Points the API client at this server before the login activity is built.
            PreferenceManager.getDefaultSharedPreferences(app).edit().putString(ApiSettings.BASE_URL, standIn.baseUrl).commit()
            // With AUTO_SIGN_IN the activity starts an intent at once; that intent's data URL is
            // fetched below.
            val login = Robolectric.buildActivity(LoginActivity::class.java,
                Intent(app, LoginActivity::class.java).putExtra(LoginActivity.AUTO_SIGN_IN, true)).setup()
            val redirect = (URL(nextStartedActivity().data.toString()).openConnection() as HttpURLConnection).run {
                // Redirects are not followed, so the Location header can be read and handed back
                // to the activity as a VIEW intent.
                instanceFollowRedirects = false
                getHeaderField("Location")
            }
            login.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))
            nextStartedActivity()

            // After the callback is handled, the card and its user have been cached in
            // PreferenceStore from the server's data.
            assertEquals("04A1B2C3D4E580", (PreferenceStore.get(NFC_CARD) as Card).contactlessChipUid)
            assertEquals("Nowak", (PreferenceStore.get(NFC_CARD_USER) as User).lastName)
            // fragmentNeedLogin is taken as the sign-out path here, and both cached values must be
            // gone afterwards.
            fragmentNeedLogin(login.get())
            assertNull(PreferenceStore.get(NFC_CARD))
            assertNull(PreferenceStore.get(NFC_CARD_USER))
        } finally {
            standIn.stop()
        }
    }

    /**
     * Native graphics mode gives the card bitmap real pixels, which the getPixel checks need.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theActivityRendersTheCardAndFinishesAfterItsDelay() {
        val activity = Robolectric.buildActivity(NfcCardActivity::class.java, Intent(app, NfcCardActivity::class.java)
            .putExtra("CURRENT_USER", user).putExtra("NFC_CARD", card)).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val bitmap = (activity.findViewById<ImageView>(R.id.nfcCardImageView)!!.drawable as BitmapDrawable).bitmap
        // A point inside the card has the BASIC card colour, while the top-left pixel is
        // transparent.
        assertEquals(app.getColor(R.color.card_basic), bitmap.getPixel(800, 270))
        assertEquals(Color.TRANSPARENT, bitmap.getPixel(0, 0))
        // The activity finishes between 3.9 and 4 s after setup: it is still open at 3900 ms and
        // finishing 100 ms later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900))
        assertTrue(!activity.isFinishing)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertTrue(activity.isFinishing)
    }
}
