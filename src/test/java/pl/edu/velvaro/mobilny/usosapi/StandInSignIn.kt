package pl.edu.velvaro.mobilny.usosapi

import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request

/** Signs in through the API stand-in as a browser would: request token, authorize page, access token. */
suspend fun signInThroughStandIn() {
    val requestToken = UsosApi.getRequestToken()
    val redirect = OkHttpClient.Builder().followRedirects(false).build()
        .newCall(Request.Builder().url(UsosApi.getAuthorizeUrl(requestToken)).build()).execute()
        .use { it.header("Location")!! }
    val verifier = HttpUrl.get(redirect.replace(getApiRedirectUrl(), "http://app/")).queryParameter("oauth_verifier")!!
    UsosApi.getAccessToken(requestToken, verifier)
}
