package pl.edu.velvaro.mobilny.usosapi

import android.content.Context
import android.os.Looper
import androidx.preference.PreferenceManager
import app.resources.storage.PreferenceStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URLDecoder

/**
 * A MockWebServer that the API setting points at, with a signed-in user (token "tok"/"toksecret")
 * and the consumer "key"/"secret".
 */
class ApiTestServer {
    /**
     * Started when built, so url("/") can go into the preferences below.
     */
    val server = MockWebServer().apply { start() }
    val context: Context = RuntimeEnvironment.getApplication()

    init {
        // commit() writes synchronously, so UsosApi.init already reads these values.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(ApiSettings.BASE_URL, server.url("/").toString())
            .putString(ApiSettings.CONSUMER_KEY, "key")
            .putString(ApiSettings.CONSUMER_SECRET, "secret")
            .putString(PREFERENCES_TOKEN_TAG, "tok")
            .putString(PREFERENCES_TOKEN_SECRET_TAG, "toksecret")
            .commit()
        UsosApi.init(context)
        PreferenceStore.init(context)
        // Makes the store read the preferences again instead of values kept from an earlier test.
        PreferenceStore.needsRefresh = true
    }

    fun reply(code: Int, body: String) = server.enqueue(MockResponse().setResponseCode(code).setBody(body))

    /** Runs a call off the main thread while the main looper (where Retrofit delivers replies) runs. */
    fun <T> await(block: suspend () -> T): T {
        // The block runs on IO. The main looper must be idled meanwhile, or replies delivered
        // there never arrive and the loop never ends.
        @Suppress("OPT_IN_USAGE")
        val result = GlobalScope.async(Dispatchers.IO) { block() }
        while (!result.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
        // await() rethrows whatever the block threw, so callers can catch the API exceptions.
        return runBlocking { result.await() }
    }

    fun shutdown() = server.shutdown()
}

/**
 * Reading the body consumes it, so call this once per request and keep the map. An empty body
 * gives an empty map; a part without '=' throws.
 */
fun RecordedRequest.form(): Map<String, String> = body.readUtf8().split('&').filter { it.isNotEmpty() }.associate {
    val (name, value) = it.split('=', limit = 2)
    URLDecoder.decode(name, "UTF-8") to URLDecoder.decode(value, "UTF-8")
}

/**
 * The header must be present. Values come quoted and percent-encoded; names are used as they
 * arrive.
 */
fun RecordedRequest.oauth(): Map<String, String> = getHeader("Authorization")!!.removePrefix("OAuth ").split(", ").associate {
    val (name, value) = it.split('=', limit = 2)
    name to URLDecoder.decode(value.trim('"'), "UTF-8")
}

/** Checks the request's signature as the server does: recomputed from what arrived, with the secrets it knows. */
fun assertSignedWith(request: RecordedRequest, form: Map<String, String>, tokenSecret: String?) {
    val oauth = request.oauth()
    val url = HttpUrl.get(request.requestUrl.toString())
    val query = (0 until url.querySize()).map { url.queryParameterName(it) to url.queryParameterValue(it)!! }
    // The signature covers every OAuth parameter but the signature itself, plus the form and the
    // query.
    val params = (oauth - "oauth_signature").toList() + form.toList() + query
    assertEquals("HMAC-SHA1", oauth["oauth_signature_method"])
    assertEquals(OauthSigner.signature(request.method, url, params, "secret", tokenSecret), oauth["oauth_signature"])
}

/** Robolectric keeps static state between tests: forgets the API version (its setter ignores null) and what the store read. */
fun forgetApiVersion() {
    // Reaches the top-level property's static field by reflection. Renaming the file or the
    // property breaks this line.
    Class.forName("pl.edu.velvaro.mobilny.usosapi.FeaturesCheckerKt").getDeclaredField("apiVersion")
        .apply { isAccessible = true }.set(null, null)
    PreferenceStore.needsRefresh = true
}
