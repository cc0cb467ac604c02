/*
 * Drives sign-in from start to finish against a UsosApiStandIn. The API base URL is pointed at it
 * through shared preferences, and LoginActivity is started with automatic sign-in. The
 * authorization page it opens is then requested directly, and its redirect is handed back to the
 * activity. The test checks that MainActivity starts, that both token preferences are filled and
 * that the login activity finishes.
 */
package pl.edu.velvaro.mobilny

import android.app.Application
import android.content.Intent
import android.net.Uri
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pl.edu.velvaro.mobilny.usosapi.ApiSettings
import pl.edu.velvaro.mobilny.usosapi.nextStartedActivity
import pl.edu.velvaro.mobilny.usosapi.PREFERENCES_TOKEN_SECRET_TAG
import pl.edu.velvaro.mobilny.usosapi.PREFERENCES_TOKEN_TAG
import stubs.usosapi.UsosApiStandIn

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Started when each test instance is created and stopped in stop after the test.
     */
    private val standIn = UsosApiStandIn.start(0)

    @After
    fun stop() = standIn.stop()

    @Test
    fun signInStoresTheTokens() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        // Written with commit rather than apply, so the base URL is stored before setup lets the
        // activity read it.
        preferences.edit().putString(ApiSettings.BASE_URL, standIn.baseUrl).commit()
        val login = Robolectric.buildActivity(LoginActivity::class.java,
                Intent(app, LoginActivity::class.java).putExtra(LoginActivity.AUTO_SIGN_IN, true)).setup()

        val authorize = nextStartedActivity()
        assertEquals(Intent.ACTION_VIEW, authorize.action)
        val redirect = (URL(authorize.data.toString()).openConnection() as HttpURLConnection).run {
            // Redirects are not followed, so the Location header with the callback URI can still
            // be read.
            instanceFollowRedirects = false
            getHeaderField("Location")
        }
        // The redirect reaches the activity as a new VIEW intent, which is how it receives the
        // callback here.
        login.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))

        assertEquals(MainActivity::class.java.name, nextStartedActivity().component?.className)
        assertTrue(preferences.getString(PREFERENCES_TOKEN_TAG, "")!!.isNotEmpty())
        assertTrue(preferences.getString(PREFERENCES_TOKEN_SECRET_TAG, "")!!.isNotEmpty())
        assertTrue(login.get().isFinishing)
    }
}
