package pl.edu.velvaro.mobilny.UsosApiModels.oauth

import java.io.Serializable

/**
 * A token and its secret as the OAuth token endpoints return them (form-encoded, not JSON).
 */
data class OauthTokens(
    var requestToken: String? = null,
    var requestTokenSecret: String? = null
) : Serializable
