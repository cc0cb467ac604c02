/*
 * Stand-in for the university API server (stubs/usos-api): OAuth 1.0a checking.
 * Request and access tokens are issued here and every signed call is checked with HMAC-SHA1 over
 * the RFC 5849 signature base string (method, base URL, query + form + oauth parameters).
 */
package stubs.usosapi

import java.net.URLDecoder
import java.net.URLEncoder
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class OAuthCheck(private val consumers: Map<String, String>) {
    class Token(val key: String, val secret: String, val consumerKey: String) {
        var callback: String? = null
        var verifier: String? = null
        var userId: String? = null
        var scopes: String = ""
    }

    /** What a checked call proved: its consumer and, when it carried one, its token. */
    class Signed(val consumerKey: String, val token: Token?)

    private val requestTokens = HashMap<String, Token>()
    private val accessTokens = HashMap<String, Token>()
    private val random = SecureRandom()

    private fun newKey(length: Int) =
        (1..length).map { "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789"[random.nextInt(57)] }
            .joinToString("")

    /**
     * Checks the signature of one call. [token] tells which token table the call's oauth_token must
     * be in ("none": no token, "request" or "access"); anything wrong is a 401.
     */
    fun check(method: String, baseUrl: String, oauth: Map<String, String>, params: List<Pair<String, String>>,
              token: String): Signed {
        val consumerKey = oauth["oauth_consumer_key"] ?: throw unauthorized("Unsigned request.")
        val consumerSecret = consumers[consumerKey] ?: throw unauthorized("Unknown consumer key.")
        if (oauth["oauth_signature_method"] != "HMAC-SHA1") throw unauthorized("Unsupported signature method.")
        val signature = oauth["oauth_signature"] ?: throw unauthorized("Missing signature.")
        val tokenKey = oauth["oauth_token"]
        val found = when (token) {
            "request" -> requestTokens[tokenKey ?: ""]
            "access" -> accessTokens[tokenKey ?: ""]
            else -> null
        }
        // oauth_timestamp and oauth_nonce only enter the signature here and are never checked for
        // age or reuse, so a repeated signed call is accepted, whereas an OAuth 1.0a server may
        // reject stale timestamps or reused nonces.
        if (token != "none" && (found == null || found.consumerKey != consumerKey))
            throw unauthorized("Invalid or expired token.")
        val all = params + oauth.filterKeys { it != "oauth_signature" && it != "realm" }.toList()
        val expected = sign(method, baseUrl, all, consumerSecret, found?.secret ?: "")
        if (expected != signature) throw unauthorized("Invalid signature.")
        return Signed(consumerKey, found)
    }

    fun issueRequestToken(consumerKey: String, callback: String?, scopes: String): Token =
        Token(newKey(20), newKey(40), consumerKey).also {
            it.callback = callback
            it.scopes = scopes
            requestTokens[it.key] = it
        }

    /** The authorize step: the sign-in stand-in approves [userId] at once. */
    fun authorize(requestToken: String, userId: String): Token {
        val token = requestTokens[requestToken] ?: throw ApiError(401, "Invalid or expired token.", "unauthorized")
        token.userId = userId
        token.verifier = newKey(8)
        return token
    }

    fun issueAccessToken(requestToken: Token, verifier: String?): Token {
        if (requestToken.userId == null || verifier != requestToken.verifier)
            throw unauthorized("Invalid oauth_verifier.")
        requestTokens.remove(requestToken.key)
        return Token(newKey(20), newKey(40), requestToken.consumerKey).also {
            it.userId = requestToken.userId
            it.scopes = requestToken.scopes
            accessTokens[it.key] = it
        }
    }

    private fun unauthorized(message: String) = ApiError(401, message, "unauthorized")

    companion object {
        /** RFC 3986 percent-encoding, as RFC 5849 section 3.6 asks. */
        fun encode(value: String): String =
            URLEncoder.encode(value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~")

        fun sign(method: String, baseUrl: String, params: List<Pair<String, String>>,
                 consumerSecret: String, tokenSecret: String): String {
            val normalized = params.map { encode(it.first) to encode(it.second) }
                .sortedWith(compareBy({ it.first }, { it.second }))
                .joinToString("&") { "${it.first}=${it.second}" }
            val base = "${method.uppercase()}&${encode(baseUrl)}&${encode(normalized)}"
            val mac = Mac.getInstance("HmacSHA1")
            mac.init(SecretKeySpec("${encode(consumerSecret)}&${encode(tokenSecret)}".toByteArray(), "HmacSHA1"))
            return Base64.getEncoder().encodeToString(mac.doFinal(base.toByteArray()))
        }

        /** Reads `Authorization: OAuth k="v", ...`. */
        fun parseHeader(header: String?): Map<String, String> {
            if (header == null || !header.startsWith("OAuth ", ignoreCase = true)) return emptyMap()
            return header.substring(6).split(',').mapNotNull { part ->
                val eq = part.indexOf('=')
                if (eq < 0) null
                else URLDecoder.decode(part.substring(0, eq).trim(), "UTF-8") to
                        URLDecoder.decode(part.substring(eq + 1).trim().removeSurrounding("\""), "UTF-8")
            }.toMap()
        }
    }
}
