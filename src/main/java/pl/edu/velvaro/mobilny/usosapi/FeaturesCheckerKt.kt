/*
 * Keeps the server API version in memory and in PreferenceStore. On a read it falls back to the
 * stored value. If neither holds a version, it starts a background fetch and returns null this
 * time, so the fetched value appears only on a later read.
 */
@file:JvmName("FeaturesCheckerKt")

package pl.edu.velvaro.mobilny.usosapi

import android.util.Log
import core.app.shared.base.net.awaitCatching
import app.resources.storage.PreferenceStore
import usos.util.logMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

var apiVersion: String? = null
    get() {
        field?.let { return it }
        val key = PreferenceStore.PreferenceKey.API_VERSION
        field = field ?: PreferenceStore.get(key) as String?
        if (field == null) {
            // Fetch the version in the background; the setter ignores a null result
            GlobalScope.launch(Dispatchers.Main) {
                apiVersion = awaitCatching { getUsosApiInfo().machineVersion }
            }
            // Each read while the version is still unknown launches another fetch.
            logMessage(Log.WARN, "api", "apiVersion not found")
        }
        field?.let { PreferenceStore.set(key, it) }
        return field
    }
    set(value) {
        // A non-null assignment updates memory and preferences together.
        if (value != null) {
            field = value
            PreferenceStore.set(PreferenceStore.PreferenceKey.API_VERSION, value)
        }
    }
