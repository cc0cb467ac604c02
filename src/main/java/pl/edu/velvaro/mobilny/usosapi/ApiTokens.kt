package pl.edu.velvaro.mobilny.usosapi

import android.content.Context
import androidx.preference.PreferenceManager

// The stored access token and the sign-in redirect, which UsosApi needs without the rest of sign-in.

const val PREFERENCES_TOKEN_TAG = "preferences_TOKEN"
const val PREFERENCES_TOKEN_SECRET_TAG = "preferences_TOKEN_SECRET"

fun isUserLoggedInApi(applicationContext: Context): Boolean {
    val sharedPref = PreferenceManager.getDefaultSharedPreferences(applicationContext)
    // Both token and secret must be non-empty; a missing key reads as empty.
    return (sharedPref.getString(PREFERENCES_TOKEN_TAG, "")!!.isNotEmpty() &&
            sharedPref.getString(PREFERENCES_TOKEN_SECRET_TAG, "")!!.isNotEmpty())
}

fun getApiRedirectUrl() = "pl.edu.prz.mobilny://usos_api_redirect"
