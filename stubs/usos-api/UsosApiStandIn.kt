/*
 * Stand-in for the university API server (stubs/usos-api), which cannot be had here.
 * A small HTTP server on this machine (the JDK's com.sun.net.httpserver) with one handler for each
 * API method the app's jobs call, plus the OAuth 1.0a sign-in methods and apisrv/installation.
 * Its state lives in memory, seeded from seed.json beside this file; see StandInState.kt.
 * Start it with the command in the README; tests call UsosApiStandIn.start() for a free port.
 */
package stubs.usosapi

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.net.URLDecoder

/** An error reply: the API's HTTP status and its JSON body {message, error, reason}. */
class ApiError(val status: Int, message: String, val error: String, val reason: String? = null) :
    RuntimeException(message)

/** One incoming call: its form and query parameters and the signed-in user, if any. */
class Call(val params: Map<String, String>, val userId: String?, val baseUrl: String) {
    fun opt(name: String): String? = params[name]?.takeIf { it.isNotEmpty() }
    fun req(name: String): String = opt(name) ?: throw ApiError(400, "Required parameter $name is missing.", "param_missing")
    fun ids(name: String): List<String> = (params[name] ?: req(name)).split('|').filter { it.isNotEmpty() }
    fun user(): String = userId ?: throw ApiError(401, "This method requires an access token.", "unauthorized")
}

class UsosApiStandIn(val state: StandInState) {
    private val mapper = ObjectMapper()
    private val oauth = OAuthCheck(state.consumers)
    private val endpoints = Endpoints(state)
    private var server: HttpServer? = null

    val port: Int get() = server!!.address.port
    val baseUrl: String get() = "http://localhost:$port/"

    fun start(port: Int): UsosApiStandIn {
        server = HttpServer.create(InetSocketAddress("localhost", port), 0).apply {
            createContext("/") { exchange -> handle(exchange) }
            start()
        }
        return this
    }

    fun stop() {
        server?.stop(0)
    }

    private fun handle(exchange: HttpExchange) {
        try {
            val path = exchange.requestURI.path.removePrefix("/")
            val query = parseForm(exchange.requestURI.rawQuery)
            val contentType = exchange.requestHeaders.getFirst("Content-Type") ?: ""
            val body = if (contentType.startsWith("application/x-www-form-urlencoded"))
                parseForm(exchange.requestBody.readBytes().toString(Charsets.UTF_8)) else emptyList()
            val all = query + body
            val fromHeader = OAuthCheck.parseHeader(exchange.requestHeaders.getFirst("Authorization"))
            val oauthParams = fromHeader + all.filter { it.first.startsWith("oauth_") }.toMap()
            val plain = all.filter { !it.first.startsWith("oauth_") }
            val host = exchange.requestHeaders.getFirst("Host") ?: "localhost:${port}"
            val signedUrl = "http://${host.lowercase().removeSuffix(":80")}/$path"
            val method = exchange.requestMethod

            synchronized(state) {
                when (path) {
                    "services/apisrv/installation" -> json(exchange, 200, endpoints.installation(baseUrl))
                    "services/oauth/request_token" -> {
                        val signed = oauth.check(method, signedUrl, oauthParams, plain, "none")
                        val token = oauth.issueRequestToken(signed.consumerKey, oauthParams["oauth_callback"],
                            all.toMap()["scopes"] ?: "")
                        text(exchange, 200, "oauth_token=${token.key}&oauth_token_secret=${token.secret}" +
                                "&oauth_callback_confirmed=true")
                    }
                    "services/oauth/authorize" -> {
                        // The sign-in stand-in: approves at once and sends the browser back to the app.
                        val params = all.toMap()
                        // A user_id parameter picks the user to approve, falling back to the
                        // seed's sign_in_user; the real authorize step takes no such parameter and
                        // has the person sign in first.
                        val token = oauth.authorize(params["oauth_token"] ?: "",
                            params["user_id"] ?: state.signInUserId)
                        val callback = token.callback?.takeIf { it != "oob" }
                        if (callback == null) text(exchange, 200, "oauth_verifier=${token.verifier}")
                        else {
                            val sep = if (callback.contains('?')) "&" else "?"
                            exchange.responseHeaders.add("Location", "$callback${sep}oauth_token=" +
                                    "${OAuthCheck.encode(token.key)}&oauth_verifier=${token.verifier}")
                            exchange.sendResponseHeaders(302, -1)
                            exchange.close()
                        }
                    }
                    "services/oauth/access_token" -> {
                        val signed = oauth.check(method, signedUrl, oauthParams, plain, "request")
                        val token = oauth.issueAccessToken(signed.token!!, oauthParams["oauth_verifier"])
                        text(exchange, 200, "oauth_token=${token.key}&oauth_token_secret=${token.secret}")
                    }
                    else -> {
                        val handler = endpoints.handlers[path]
                            ?: throw ApiError(404, "Method $path not found.", "method_not_found")
                        // Every method that reaches here must carry a valid access token. Methods
                        // that the real API also serves to unsigned or consumer-only calls
                        // therefore get a 401 from this stub when called that way.
                        val signed = oauth.check(method, signedUrl, oauthParams, plain, "access")
                        val reply = handler(Call(plain.toMap(), signed.token?.userId, baseUrl))
                        json(exchange, 200, reply)
                    }
                }
            }
        } catch (e: ApiError) {
            json(exchange, e.status, errorBody(e))
        } catch (e: IllegalArgumentException) {
            // Numbers, dates and JSON values that do not parse.
            json(exchange, 400, errorBody(ApiError(400, "Invalid parameter: ${e.message}", "param_invalid")))
        } catch (e: java.time.DateTimeException) {
            json(exchange, 400, errorBody(ApiError(400, "Invalid parameter: ${e.message}", "param_invalid")))
        } catch (e: com.fasterxml.jackson.core.JsonProcessingException) {
            json(exchange, 400, errorBody(ApiError(400, "Invalid parameter: ${e.originalMessage}", "param_invalid")))
        } catch (e: Exception) {
            json(exchange, 500, errorBody(ApiError(500, e.toString(), "internal_error")))
        }
    }

    private fun errorBody(e: ApiError): JsonNode = mapper.createObjectNode().apply {
        put("message", e.message)
        put("error", e.error)
        if (e.reason != null) put("reason", e.reason)
    }

    private fun json(exchange: HttpExchange, status: Int, body: JsonNode) =
        send(exchange, status, "application/json; charset=utf-8", mapper.writeValueAsBytes(body))

    private fun text(exchange: HttpExchange, status: Int, body: String) =
        send(exchange, status, "text/plain; charset=utf-8", body.toByteArray())

    private fun send(exchange: HttpExchange, status: Int, type: String, bytes: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    companion object {
        const val DEFAULT_PORT = 8080

        fun parseForm(raw: String?): List<Pair<String, String>> =
            raw.orEmpty().split('&').filter { it.isNotEmpty() }.map {
                val eq = it.indexOf('=')
                if (eq < 0) URLDecoder.decode(it, "UTF-8") to ""
                else URLDecoder.decode(it.substring(0, eq), "UTF-8") to URLDecoder.decode(it.substring(eq + 1), "UTF-8")
            }

        /** Starts a stand-in seeded afresh; port 0 picks a free port (tests). */
        fun start(port: Int = 0): UsosApiStandIn = UsosApiStandIn(StandInState.load()).start(port)

        @JvmStatic
        fun main(args: Array<String>) {
            val standIn = start(args.firstOrNull()?.toInt() ?: DEFAULT_PORT)
            println("University API stand-in listening on ${standIn.baseUrl}")
        }
    }
}
