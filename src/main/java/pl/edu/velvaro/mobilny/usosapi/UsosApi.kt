package pl.edu.velvaro.mobilny.usosapi

import android.content.Context
import androidx.preference.PreferenceManager
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import kotlinx.coroutines.CancellationException
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import pl.edu.velvaro.mobilny.UsosApiModels.errors.ApiErrorDescription
import pl.edu.velvaro.mobilny.UsosApiModels.oauth.OauthTokens
import pl.edu.velvaro.mobilny.UsosApiModels.services.UsosApiService
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * The API client: [UsosApiService] on the server named by [ApiSettings], every request signed
 * with the stored access token (PREFERENCES_TOKEN_TAG / PREFERENCES_TOKEN_SECRET_TAG), and the
 * sign-in calls that get that token. [init] is called once at start with any context.
 */
object UsosApi {
    /**
     * Joined with '|' into the scopes parameter of the request token call.
     */
    val defaultScopes: List<String> = listOf(
        "studies", "email", "photo", "offline_access", "staff_perspective", "crstests", "grades",
        "cards", "adm_documents", "mailclient", "surveys_filling", "payments", "events",
    )

    /**
     * Unknown JSON properties are ignored, so new fields from the server do not break parsing.
     */
    val mapper: ObjectMapper = jacksonObjectMapper()
        .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

    private lateinit var context: Context
    private var service: UsosApiService? = null
    private var serviceBaseUrl: String? = null

    fun init(context: Context) {
        // The application context is kept because this object lives as long as the process and
        // must not hold an Activity.
        this.context = context.applicationContext
    }

    /**
     * Read on every access, so service() notices a change to the setting.
     */
    val baseUrl: String get() = ApiSettings.baseUrl(context)

    /** The service for the current setting, signed with the stored token. */
    @Synchronized
    fun service(): UsosApiService {
        val url = baseUrl
        // The service is rebuilt only when the base URL changes. A new token needs no rebuild
        // because the signer reads tokens on each request.
        if (service == null || serviceBaseUrl != url) {
            service = createService(url) { storedTokens() }
            serviceBaseUrl = url
        }
        return service!!
    }

    /** Names of the features switched off in the settings. */
    fun disabledFeatures(): Set<String> = if (::context.isInitialized) ApiSettings.disabledFeatures(context) else emptySet()

    /** Without a signed-in user (or before [init]) no request is made. */
    fun isApiDisabled(): Boolean = !::context.isInitialized || !isUserLoggedInApi(context)

    /**
     * After this, requests are signed without a token, because the tokens are read on each
     * request.
     */
    fun clearApiTokens(context: Context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .remove(PREFERENCES_TOKEN_TAG)
            .remove(PREFERENCES_TOKEN_SECRET_TAG)
            .apply()
    }

    /**
     * The Authorization header for a request that does not go through the service (downloads):
     * [url] relative to the base URL or absolute, [params] the parameters it sends besides its
     * query (a parameter already in the query is not counted twice).
     */
    fun getOauthHeader(type: RequestType, url: String, params: Map<String, String>?): String {
        // A relative url such as "services/x" is joined to the base URL; an absolute one replaces
        // it. An unparseable url throws.
        val httpUrl = HttpUrl.get(baseUrl).resolve(url)!!
        val inQuery = (0 until httpUrl.querySize()).map { httpUrl.queryParameterName(it) to httpUrl.queryParameterValue(it) }
        // A pair already in the query with the same value is skipped, since signing it twice would
        // break the signature. The same name with another value is kept.
        val extra = params.orEmpty().toList().filter { it !in inQuery }
        val (token, secret) = storedTokens()
        // The tokens are passed directly, so the signer's own credentials are not used.
        return signer { null to null }.header(type.name, httpUrl, extra, token, secret)
    }

    /** Step one of sign-in: a request token for [scopes], signed with the consumer key only. */
    suspend fun getRequestToken(scopes: List<String> = defaultScopes): OauthTokens = call(createService(baseUrl) { null to null }) {
        getRequestToken(mapOf("oauth_callback" to getApiRedirectUrl(), "scopes" to scopes.joinToString("|")))
    }.let { OauthRequestTokenConverter().convert(it) }

    /** Step two: the page where the user approves the request token. */
    fun getAuthorizeUrl(requestToken: OauthTokens): String =
        HttpUrl.get(baseUrl).resolve("services/oauth/authorize")!!.newBuilder()
            .addQueryParameter("oauth_token", requestToken.requestToken)
            .build().toString()

    /**
     * Step three: trades the approved request token and the verifier from the redirect for an
     * access token, which is stored and signs every request from then on.
     */
    suspend fun getAccessToken(requestToken: OauthTokens, verifier: String): OauthTokens {
        // Signed with the request token and its secret, not with the stored token.
        val tokens = call(createService(baseUrl) { requestToken.requestToken to requestToken.requestTokenSecret }) {
            getAccessToken(mapOf("oauth_verifier" to verifier))
        }.let { OauthRequestTokenConverter().convert(it) }
        // apply() writes in the background, but the preferences return the new values at once, so
        // the next request is signed with this token.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(PREFERENCES_TOKEN_TAG, tokens.requestToken)
            .putString(PREFERENCES_TOKEN_SECRET_TAG, tokens.requestTokenSecret)
            .apply()
        return tokens
    }

    /**
     * Runs one API call and turns its failures into the app's exceptions: 401/403 into
     * [ApiAuthenticationException], 503 (the API's technical break) into
     * [ApiTechnicalBreakException], another status with a JSON error description into
     * [ApiFailureException], anything else into [ApiException].
     */
    suspend fun <T> call(service: UsosApiService = service(), block: suspend UsosApiService.() -> T): T {
        try {
            return service.block()
        } catch (e: HttpException) {
            val code = e.code()
            // A missing, unreadable or non-JSON error body leaves error null instead of raising a
            // new exception.
            val error = runCatching {
                mapper.readValue(e.response()!!.errorBody()!!.string(), ApiErrorDescription::class.java)
            }.getOrNull()
            throw when {
                // Status codes are checked before the error body, so a 401 or 403 with a JSON
                // description still counts as an authentication failure.
                code == 401 || code == 403 -> ApiAuthenticationException(error, null, code, e)
                code == 503 -> ApiTechnicalBreakException(error, null, code, e)
                error != null -> ApiFailureException(error, null, code, e)
                else -> ApiException(null, null, code, e)
            }
        } catch (e: CancellationException) {
            // Cancellation must pass through unchanged; caught by the branch below, it would
            // become an ApiException and be reported as a failure.
            throw e
        } catch (e: Exception) {
            // Network, parsing and other errors become ApiException, with the original as cause.
            throw ApiException(null, e, null, e)
        }
    }

    private fun storedTokens(): Pair<String?, String?> {
        val preferences = PreferenceManager.getDefaultSharedPreferences(context)
        return preferences.getString(PREFERENCES_TOKEN_TAG, null) to preferences.getString(PREFERENCES_TOKEN_SECRET_TAG, null)
    }

    /**
     * The consumer key and secret are read when the signer is built, not on each request.
     */
    private fun signer(credentials: () -> Pair<String?, String?>) =
        OauthSigner(ApiSettings.consumerKey(context), ApiSettings.consumerSecret(context), credentials)

    /**
     * Retrofit tries converters in order: the scalars converter returns String results as raw text
     * (the token responses), and Jackson handles the rest.
     */
    private fun createService(baseUrl: String, credentials: () -> Pair<String?, String?>): UsosApiService =
        Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder().addInterceptor(signer(credentials)).build())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(JacksonConverterFactory.create(mapper))
            .build()
            .create(UsosApiService::class.java)
}
