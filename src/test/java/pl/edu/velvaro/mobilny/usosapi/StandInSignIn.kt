package pl.edu.velvaro.mobilny.usosapi

import android.content.Intent
import android.os.Looper
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Signs in through the API stand-in as a browser would: request token, authorize page, access token. */
suspend fun signInThroughStandIn() {
    val requestToken = UsosApi.getRequestToken()
    // Redirects are not followed, so the Location pointing to the app can be read.
    val redirect = OkHttpClient.Builder().followRedirects(false).build()
        .newCall(Request.Builder().url(UsosApi.getAuthorizeUrl(requestToken)).build()).execute()
        .use { it.header("Location")!! }
    // HttpUrl parses only http and https, so the app's redirect prefix is swapped out before
    // reading the verifier.
    val verifier = HttpUrl.get(redirect.replace(getApiRedirectUrl(), "http://app/")).queryParameter("oauth_verifier")!!
    UsosApi.getAccessToken(requestToken, verifier)
}

/** Idles the main looper while network replies come, until the app starts an activity. */
fun nextStartedActivity(): Intent {
    // Gives up after 200 rounds of at least 50 ms, about ten seconds.
    repeat(200) {
        shadowOf(Looper.getMainLooper()).idle()
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.let { return it }
        Thread.sleep(50)
    }
    error("no activity started")
}
