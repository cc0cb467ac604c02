package pl.edu.velvaro.mobilny.usosapi

import okhttp3.FormBody
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response
import java.net.URLEncoder
import java.security.SecureRandom
import android.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Signs requests with OAuth 1.0a HMAC-SHA1 (RFC 5849): the signature covers the method, the URL
 * without its query, and every query and form parameter together with the oauth_* ones; the result
 * goes in an "Authorization: OAuth ..." header. [credentials] gives the token and its secret at
 * the time of each request, (null, null) while there is no token yet.
 */
class OauthSigner(
    private val consumerKey: String,
    private val consumerSecret: String,
    private val credentials: () -> Pair<String?, String?>,
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Only form-encoded bodies add parameters to the signature; any other body is not signed.
        val form = request.body() as? FormBody
        val formParams = if (form == null) emptyList() else (0 until form.size()).map { form.name(it) to form.value(it) }
        // Read for each request, so a token stored after the client was built is used at once.
        val (token, tokenSecret) = credentials()
        val header = header(request.method(), request.url(), formParams, token, tokenSecret)
        // Replaces any Authorization header the request already had.
        return chain.proceed(request.newBuilder().header("Authorization", header).build())
    }

    /**
     * The Authorization header for a request to [url] (query parameters included in the signature)
     * with the further parameters [params].
     */
    fun header(
        method: String,
        url: HttpUrl,
        params: List<Pair<String, String>>,
        token: String?,
        tokenSecret: String?,
        nonce: String = newNonce(),
        timestamp: String = (System.currentTimeMillis() / 1000).toString(),
    ): String {
        // Without a token, oauth_token is left out entirely rather than sent empty.
        val oauthParams = listOfNotNull(
            "oauth_consumer_key" to consumerKey,
            "oauth_nonce" to nonce,
            "oauth_signature_method" to "HMAC-SHA1",
            "oauth_timestamp" to timestamp,
            token?.let { "oauth_token" to it },
            "oauth_version" to "1.0",
        )
        // A query parameter without a value is signed as an empty string, so "?a" signs as "a=".
        val queryParams = (0 until url.querySize()).map { url.queryParameterName(it) to (url.queryParameterValue(it) ?: "") }
        val signature = signature(method, url, oauthParams + queryParams + params, consumerSecret, tokenSecret)
        // The header carries only the oauth_* parameters and the signature; query and form
        // parameters travel in the request itself.
        return "OAuth " + (oauthParams + ("oauth_signature" to signature))
            .joinToString(", ") { (name, value) -> "${percentEncode(name)}=\"${percentEncode(value)}\"" }
    }

    companion object {
        private val random = SecureRandom()

        /**
         * 16 random bytes become 32 hex characters.
         */
        private fun newNonce() = ByteArray(16).also { random.nextBytes(it) }.joinToString("") { "%02x".format(it) }

        /** RFC 3986 encoding: everything but letters, digits and -._~ as %XX of the UTF-8 bytes. */
        fun percentEncode(value: String): String =
            URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")

        /**
         * Base64 HMAC-SHA1 of the signature base string, keyed by the consumer secret and the token
         * secret (empty without a token).
         */
        fun signature(
            method: String,
            url: HttpUrl,
            params: List<Pair<String, String>>,
            consumerSecret: String,
            tokenSecret: String?,
        ): String {
            // The query is already among params, so keeping it here would sign it twice. HttpUrl
            // also writes the host in lower case and omits a default port.
            val baseUrl = url.newBuilder().query(null).fragment(null).build().toString()
            // Encoding happens before sorting, so the order is by encoded name and then encoded
            // value, which also orders repeated names.
            val normalized = params
                .map { (name, value) -> percentEncode(name) to percentEncode(value) }
                .sortedWith(compareBy({ it.first }, { it.second }))
                .joinToString("&") { (name, value) -> "$name=$value" }
            val baseString = listOf(method.uppercase(), baseUrl, normalized).joinToString("&") { percentEncode(it) }
            // Without a token the key is "secret&", keeping the trailing "&".
            val key = percentEncode(consumerSecret) + "&" + percentEncode(tokenSecret ?: "")
            val mac = Mac.getInstance("HmacSHA1").apply { init(SecretKeySpec(key.toByteArray(), "HmacSHA1")) }
            return Base64.encodeToString(mac.doFinal(baseString.toByteArray()), Base64.NO_WRAP)
        }
    }
}
