/*
 * Parses a form-encoded response such as "oauth_token=a&oauth_token_secret=b" into request tokens.
 */
package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.UsosApiModels.oauth.OauthTokens
import retrofit2.Converter

class OauthRequestTokenConverter : Converter<String, OauthTokens> {
    override fun convert(value: String): OauthTokens {
        val pairs: MutableMap<String, String> = hashMapOf()
        for (pair in value.split('&')) {
            val components = pair.split('=')
            if (components.isEmpty()) {
                continue
            }
            // A part without '=' maps to an empty string, any text after a second '=' is dropped,
            // and a repeated key keeps its last value.
            pairs[components[0]] = if (components.lastIndex >= 1) components[1] else ""
        }
        // Keys absent from the body become null tokens.
        return OauthTokens(
            requestToken = pairs["oauth_token"],
            requestTokenSecret = pairs["oauth_token_secret"],
        )
    }
}
