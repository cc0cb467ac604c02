/*
 * Answers NFC readers by emulating a card in software. processCommandApdu passes each raw command
 * to buildResponse and turns any thrown exception into an error status. buildResponse accepts only
 * class 0 with the SELECT instruction, and only while the NfcCard feature is enabled; it then
 * reads the cached user and card from PreferenceStore. When the user, card and chip UID are all
 * present, it opens NfcCardActivity, shows a throttled toast and replies with the UID bytes plus a
 * success status; otherwise it replies with an error status. The toast throttle time is kept in
 * the companion object, so every instance of the service shares it.
 */
package pl.edu.velvaro.mobilny.nfc

import android.content.Intent
import android.nfc.cardemulation.HostApduService
import android.os.Bundle
import android.widget.Toast
import app.nfc.apdu.CommandApdu
import app.nfc.apdu.InsCode
import app.nfc.apdu.StatusWord
import app.resources.storage.PreferenceStore
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.UsosApiModels.cards.Card
import pl.edu.velvaro.mobilny.UsosApiModels.users.User
import pl.edu.velvaro.mobilny.usosapi.Feature
import pl.edu.velvaro.mobilny.usosapi.FeaturesChecker
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import usos.util.logDebug
import java.util.Date

class NfcCardHostApduService : HostApduService() {
    /**
     * Holds the last parsed command; it is assigned on each call before cls and ins are read.
     */
    lateinit var command: CommandApdu

    companion object {
        /**
         * Time of the last toast that was shown, shared across service instances; it stays null
         * until the first toast.
         */
        var lastToastTime: Date? = null
    }
    val toastIntervalMs = 2000

    override fun onCreate() {
        super.onCreate()
        // A reader may start the service without the app's screens: the store and settings are read here.
        PreferenceStore.init(applicationContext)
        UsosApi.init(applicationContext)
    }

    override fun processCommandApdu(commandApdu: ByteArray?, extras: Bundle?): ByteArray {
        try {
            return this.buildResponse(commandApdu)
        } catch (e: Exception) {
            logDebug(NfcCardHostApduService::class.qualifiedName ?: "Mobile USOS", "Processing apdu command failed with exception: $e", false)
            // Error replies are two bytes: the low byte of the status code followed by 0x00.
            return byteArrayOf((StatusWord.ERROR.code and 0xFF).toByte(), (0x00).toByte())
        }
    }

    override fun onDeactivated(reason: Int) {
        logDebug(NfcCardHostApduService::class.qualifiedName ?: "Mobile USOS", "NfcCardHostApduService deactivated", false)
    }

    fun buildResponse(commandApdu: ByteArray?): ByteArray {
        // While the feature is disabled, every command gets the error status before it is even
        // parsed.
        if (!FeaturesChecker.isEnabled(Feature.ModuleElement.EId.NfcCard)) {
            return byteArrayOf((StatusWord.ERROR.code and 0xFF).toByte(), (0x00).toByte())
        }
        val statusWord = run {
            if (commandApdu == null) {
                StatusWord.ERROR
            } else {
                try {
                    command = CommandApdu(commandApdu)
                    when (command.cls) {
                        0 -> {
                            when (command.ins) {
                                InsCode.SELECT -> {
                                    StatusWord.SUCCESS
                                }
                                else -> StatusWord.INSTRUCTION_NOT_SUPPORTED
                            }
                        }
                        else -> StatusWord.CLASS_NOT_SUPPORTED
                    }
                } catch (e: IllegalArgumentException) {
                    StatusWord.ERROR
                }
            }
        }

        if (statusWord != StatusWord.SUCCESS) {
            return byteArrayOf((statusWord.code and 0xFF).toByte(), (0x00).toByte())
        } else {
            val user = PreferenceStore.get(PreferenceStore.PreferenceKey.NFC_CARD_USER) as User?
            val nfcCard = PreferenceStore.get((PreferenceStore.PreferenceKey.NFC_CARD)) as Card?
            val cachedCardId = nfcCard?.contactlessChipUid

            // All three values must be present; a card without contactlessChipUid counts as no
            // cached card.
            if (user != null && nfcCard != null && cachedCardId != null) {
                val nfcCardIntent = Intent(this, NfcCardActivity::class.java)
                nfcCardIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                nfcCardIntent.putExtra("CURRENT_USER", user)
                nfcCardIntent.putExtra("NFC_CARD", nfcCard)
                startActivity(nfcCardIntent)

                val toastText =  resources.getString(R.string.library_card_information_toast)
                showToast(toastText)
                // Response data is the hex chip UID followed by the status word 90 00
                return cachedCardId.chunked(2).map { it.toInt(16).toByte() }.toByteArray() + byteArrayOf(0x90.toByte(), 0x00)
            } else {
                val toastText =  resources.getString(R.string.no_cached_library_card_toast)
                showToast(toastText)
                return byteArrayOf((StatusWord.ERROR.code and 0xFF).toByte(), (0x00).toByte())
            }
        }
    }

    fun showToast(text: String) {
        val lastToastTime = lastToastTime
        // A toast shown at time t blocks further toasts until t + 2000 ms, so a second call at t +
        // 1500 shows nothing.
        if (lastToastTime == null || System.currentTimeMillis() - lastToastTime.time >= toastIntervalMs) {
            NfcCardHostApduService.lastToastTime = Date()
            Toast.makeText(this@NfcCardHostApduService, text, Toast.LENGTH_LONG).show()
        }
    }
}
