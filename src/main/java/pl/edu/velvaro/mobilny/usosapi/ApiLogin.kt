/*
 * Manages sign-in state on the device. It wipes tokens and user files, opens the login screen with
 * the requested scopes and options, and reports the user as logged in only when both stored token
 * preferences are non-empty.
 */
package pl.edu.velvaro.mobilny.usosapi

import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import app.resources.storage.PreferenceStore
import app.resources.storage.SessionFlags
import app.resources.storage.deleteFile
import app.attendance.model.AttendanceUser
import java.io.File
import java.io.Serializable
import pl.edu.velvaro.mobilny.LoginActivity

const val PREFERENCES_TOKEN_TAG = "preferences_TOKEN"
const val PREFERENCES_TOKEN_SECRET_TAG = "preferences_TOKEN_SECRET"

/**
 * Returns false only for a null context. Otherwise the result reflects the cache-directory cleanup
 * alone, not the attendance file deletion.
 */
fun deleteAllUserData(context: Context?): Boolean {
    if (context == null) return false
    AttendanceUser.apply {
        deleteFile(fileName)
        currentUser = null
        // This return leaves deleteAllUserData itself, not just the apply block.
        return context.cacheDir.let {
            if (it.exists()) deleteAppFile(it)
            else true
        }
    }
}

private fun deleteAppFile(file: File?): Boolean {
    if (file == null) return true
    // A null listing counts as empty. map runs on every child before all, so one failed deletion
    // does not stop the rest. Directories themselves are kept; only their files are removed.
    return if (file.isDirectory) (file.list() ?: emptyArray()).map {
        deleteAppFile(File(file, it))
    }.all { it }
    else file.delete()
}

fun fragmentNeedLogin(context: Context?, scopes: List<String> = UsosApi.defaultScopes, loginReasonResId: Int? = null,
                      autoSignIn: Boolean = false, clearCache: Boolean = true) {
    if (context == null) return

    // With clearCache false, the login screen opens but the stored tokens and cached data stay.
    if (clearCache) {
        UsosApi.clearApiTokens(context)
        deleteAllUserData(context)
        SessionFlags.needsRefresh = true
        PreferenceStore.needsRefresh = true
    }

    context.startActivity(Intent(context, LoginActivity::class.java).apply {
        putExtra("SCOPES", scopes as Serializable)
        if (loginReasonResId != null) putExtra("LOGIN_REASON", loginReasonResId)
        putExtra("AUTO_SIGN_IN", autoSignIn)
    })
}

fun isUserLoggedInApi(applicationContext: Context): Boolean {
    val sharedPref = PreferenceManager.getDefaultSharedPreferences(applicationContext)
    // A missing preference reads as "", so lacking either the token or the secret means not logged
    // in.
    return (sharedPref.getString(PREFERENCES_TOKEN_TAG, "")!!.isNotEmpty() &&
            sharedPref.getString(PREFERENCES_TOKEN_SECRET_TAG, "")!!.isNotEmpty())
}

fun getApiRedirectUrl() = "pl.edu.prz.mobilny://usos_api_redirect"
