/*
 * Sign-in runs in two halves that meet through requestToken. signIn gets the token and leaves for
 * the browser, and handleRedirect later checks the returning link against it. The redirect can
 * arrive in onCreate's intent or through onNewIntent, and the token survives recreation through
 * the saved state, so both halves see the same token. Every failure goes through failed, which
 * drops the token and lets the user try again.
 */
package pl.edu.velvaro.mobilny

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.attendance.model.AttendanceUser
import app.resources.storage.PreferenceStore
import kotlinx.coroutines.launch
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.UsosApiModels.oauth.OauthTokens
import pl.edu.velvaro.mobilny.UsosApiModels.users.User
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import pl.edu.velvaro.mobilny.usosapi.getApiRedirectUrl

/**
 * Signs the user in with OAuth 1.0a: gets a request token for the scopes asked (SCOPES), opens the
 * authorize page in the browser, takes the redirect back (getApiRedirectUrl) with its verifier,
 * trades it for the access token, which UsosApi stores, loads the signed-in user and returns to
 * [MainActivity]. LOGIN_REASON (a string resource) says why signing in is needed; AUTO_SIGN_IN
 * starts at once.
 */
class LoginActivity : AppCompatActivity() {

    companion object {
        const val SCOPES = "SCOPES"
        const val LOGIN_REASON = "LOGIN_REASON"
        const val AUTO_SIGN_IN = "AUTO_SIGN_IN"
        private const val REQUEST_TOKEN = "REQUEST_TOKEN"
        /**
         * Field names are joined with |, the form the request's fields parameter takes here.
         */
        private const val USER_FIELDS = "id|first_name|last_name|sex|student_status|staff_status|email"
        private const val CARD_FIELDS = "type|contactless_chip_uid|barcode_number"
    }

    /**
     * Set by signIn and needed by handleRedirect; kept in the saved state while the browser is in
     * front.
     */
    private var requestToken: OauthTokens? = null
    private lateinit var loginButton: Button
    private lateinit var progress: ProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both stores are set up before any view or API call, since a redirect may be handled
        // right in onCreate.
        UsosApi.init(applicationContext)
        PreferenceStore.init(applicationContext)
        setContentView(R.layout.activity_login)
        loginButton = findViewById(R.id.login_button)!!
        progress = findViewById(R.id.login_progress)!!
        requestToken = savedInstanceState?.getSerializable(REQUEST_TOKEN) as OauthTokens?

        val reason = intent.getIntExtra(LOGIN_REASON, 0)
        // 0 means the caller gave no reason, and the text stays hidden.
        if (reason != 0) {
            findViewById<TextView>(R.id.login_reason)!!.apply {
                setText(reason)
                visibility = View.VISIBLE
            }
        }
        loginButton.setOnClickListener { signIn() }

        // Auto sign-in runs only on a fresh start that is not itself the redirect, so recreation
        // after rotation does not open the browser again.
        if (!handleRedirect(intent) && savedInstanceState == null && intent.getBooleanExtra(AUTO_SIGN_IN, false)) {
            signIn()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleRedirect(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        requestToken?.let { outState.putSerializable(REQUEST_TOKEN, it) }
    }

    @Suppress("UNCHECKED_CAST")
    private fun signIn() {
        // Uses the scopes from the caller, or UsosApi.defaultScopes when the extra is absent.
        val scopes = intent.getSerializableExtra(SCOPES) as List<String>? ?: UsosApi.defaultScopes
        showProgress(true)
        lifecycleScope.launch {
            try {
                val token = UsosApi.getRequestToken(scopes)
                requestToken = token
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(UsosApi.getAuthorizeUrl(token))))
            } catch (e: Exception) {
                failed()
            }
        }
    }

    /**
     * Takes the authorize page's redirect; returns false for any other intent.
     */
    private fun handleRedirect(intent: Intent): Boolean {
        val uri = intent.data ?: return false
        // Only a VIEW intent whose link starts with the redirect address is handled; anything else
        // is left to the normal start.
        if (intent.action != Intent.ACTION_VIEW || !uri.toString().startsWith(getApiRedirectUrl())) return false
        val verifier = uri.getQueryParameter("oauth_verifier")
        val token = requestToken
        // A redirect for another request token (or without a verifier) is not this sign-in.
        if (verifier == null || token == null || uri.getQueryParameter("oauth_token") != token.requestToken) {
            // The intent was a redirect, so true is returned even though the sign-in failed.
            failed()
            return true
        }
        showProgress(true)
        lifecycleScope.launch {
            try {
                UsosApi.getAccessToken(token, verifier)
                val user = UsosApi.call { getUser(mapOf("fields" to USER_FIELDS)) }
                AttendanceUser.currentUser = AttendanceUser.fromUser(user)
                cacheNfcCard(user)
                startActivity(Intent(this@LoginActivity, MainActivity::class.java).apply {
                    // The new task holds only MainActivity, so Back does not return here.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                })
                finish()
            } catch (e: Exception) {
                // Any tokens already stored are cleared before the error is shown.
                UsosApi.clearApiTokens(this@LoginActivity)
                failed()
            }
        }
        return true
    }

    /**
     * Keeps the user's card that has a contactless chip, with the user, for NfcCardHostApduService.
     */
    private suspend fun cacheNfcCard(user: User) {
        // The first card with a chip uid is kept. With none, both the card and its user are stored
        // as null.
        val card = UsosApi.call { getUserCards(mapOf("fields" to CARD_FIELDS)) }.firstOrNull { it.contactlessChipUid != null }
        PreferenceStore.set(PreferenceStore.PreferenceKey.NFC_CARD, card)
        PreferenceStore.set(PreferenceStore.PreferenceKey.NFC_CARD_USER, card?.let { user })
    }

    private fun failed() {
        // Dropping the token makes a late redirect for it fail the check instead of signing in.
        requestToken = null
        showProgress(false)
        Toast.makeText(this, R.string.login_error, Toast.LENGTH_LONG).show()
    }

    private fun showProgress(inProgress: Boolean) {
        progress.visibility = if (inProgress) View.VISIBLE else View.GONE
        // The button stays off while a request runs, so a second request token is not fetched on
        // top of the first.
        loginButton.isEnabled = !inProgress
    }
}
