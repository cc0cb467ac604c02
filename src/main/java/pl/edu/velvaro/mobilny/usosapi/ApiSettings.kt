package pl.edu.velvaro.mobilny.usosapi

import android.content.Context
import androidx.preference.PreferenceManager
import pl.edu.prz.mobilny.R

/**
 * The API server setting: base URL, consumer key and secret, and the features switched off, read
 * from the default shared preferences; unset values fall back to the string resources, whose
 * defaults name the stand-in server on this machine.
 */
object ApiSettings {
    /**
     * These are preference keys; renaming one loses values already stored under it.
     */
    const val BASE_URL = "api_base_url"
    const val CONSUMER_KEY = "api_consumer_key"
    const val CONSUMER_SECRET = "api_consumer_secret"
    /** Names of [Feature]s switched off, comma separated. */
    const val DISABLED_FEATURES = "disabled_features"

    fun baseUrl(context: Context): String = read(context, BASE_URL, R.string.api_base_url_default)

    fun consumerKey(context: Context): String = read(context, CONSUMER_KEY, R.string.api_consumer_key_default)

    fun consumerSecret(context: Context): String = read(context, CONSUMER_SECRET, R.string.api_consumer_secret_default)

    /**
     * For example, "A, ,B" gives {"A", "B"}. Blanks and spaces are dropped, and an unset value
     * gives an empty set.
     */
    fun disabledFeatures(context: Context): Set<String> =
        PreferenceManager.getDefaultSharedPreferences(context).getString(DISABLED_FEATURES, "")!!
            .split(',').map { it.trim() }.filter { it.isNotEmpty() }.toSet()

    /**
     * Only a missing key falls back to the resource; a stored empty string is returned as is.
     */
    private fun read(context: Context, key: String, default: Int): String =
        PreferenceManager.getDefaultSharedPreferences(context).getString(key, null)
            ?: context.getString(default)
}
