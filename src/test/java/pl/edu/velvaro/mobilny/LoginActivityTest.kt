package pl.edu.velvaro.mobilny

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.preference.PreferenceManager
import java.net.HttpURLConnection
import java.net.URL
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pl.edu.velvaro.mobilny.usosapi.ApiSettings
import pl.edu.velvaro.mobilny.usosapi.PREFERENCES_TOKEN_SECRET_TAG
import pl.edu.velvaro.mobilny.usosapi.PREFERENCES_TOKEN_TAG
import stubs.usosapi.UsosApiStandIn

@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val app = org.robolectric.RuntimeEnvironment.getApplication()
    private val standIn = UsosApiStandIn.start(0)

    @After
    fun stop() = standIn.stop()

    /** Idles the main looper while network replies come, until the app starts an activity. */
    private fun nextStarted(): Intent {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            shadowOf(app).nextStartedActivity?.let { return it }
            Thread.sleep(50)
        }
        error("no activity started")
    }

    @Test
    fun signInStoresTheTokens() {
        val preferences = PreferenceManager.getDefaultSharedPreferences(app)
        preferences.edit().putString(ApiSettings.BASE_URL, standIn.baseUrl).commit()
        val login = Robolectric.buildActivity(LoginActivity::class.java,
                Intent(app, LoginActivity::class.java).putExtra(LoginActivity.AUTO_SIGN_IN, true)).setup()

        val authorize = nextStarted()
        assertEquals(Intent.ACTION_VIEW, authorize.action)
        val redirect = (URL(authorize.data.toString()).openConnection() as HttpURLConnection).run {
            instanceFollowRedirects = false
            getHeaderField("Location")
        }
        login.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))

        assertEquals(MainActivity::class.java.name, nextStarted().component?.className)
        assertTrue(preferences.getString(PREFERENCES_TOKEN_TAG, "")!!.isNotEmpty())
        assertTrue(preferences.getString(PREFERENCES_TOKEN_SECRET_TAG, "")!!.isNotEmpty())
        assertTrue(login.get().isFinishing)
    }
}
