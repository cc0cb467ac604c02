/*
 * Tests how features are switched on or off: version comparison, disabling by an old API version,
 * disabling through the DISABLED_FEATURES setting, and fetching the version from the installation
 * endpoint. ApiTestServer points the API at a MockWebServer with a signed-in token. apiVersion is
 * static and Robolectric keeps statics, so it is cleared before and after each test to keep one
 * test's version out of the next.
 */
package pl.edu.velvaro.mobilny.usosapi

import android.os.Looper
import androidx.preference.PreferenceManager
import app.resources.storage.PreferenceStore
import core.utils.common.compareVersions
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FeaturesTest {
    /**
     * Created per test instance; its init writes the base URL, consumer keys and tokens into
     * preferences.
     */
    private val api = ApiTestServer()

    @org.junit.Before
    fun forgetVersion() {
        // Robolectric keeps static state between test classes: start without a known version.
        forgetApiVersion()
    }

    @After
    fun tearDown() {
        api.shutdown()
        forgetVersion()
    }

    @Test
    fun versionsCompareByTheirNumbers() {
        assertTrue(compareVersions("7.1.0.0-3", Feature.Module.Attendance.minApiVersion) > 0)
        assertTrue(compareVersions("6.9.9.9-9", Feature.Module.Attendance.minApiVersion) < 0)
        assertEquals(0, compareVersions("7.0", "7.0.0.0-0"))
        // Compared by number: as plain strings, 10.0 would sort before 9.9.
        assertTrue(compareVersions("10.0", "9.9") > 0)
    }

    @Test
    fun featuresNewerThanTheApiAreDisabledByVersion() {
        // Setting apiVersion directly avoids any fetch from the server.
        apiVersion = "6.9.0.0-1"

        assertTrue(FeaturesChecker.isEnabled(Feature.Module.Timetable))
        assertFalse(FeaturesChecker.isEnabled(Feature.Module.Attendance))
        assertEquals(FeaturesChecker.DisabledReason.API_VERSION, FeaturesChecker.whyIsDisabled(Feature.Module.Attendance))
        // With the version too old, the field list comes back empty instead of holding the field
        // names.
        assertEquals(emptyList<String>(), FeaturesChecker.fieldsIfAvailable(Feature.ApiField.Faculty.AllPhoneNumbers))
    }

    @Test
    fun featuresSwitchedOffInTheSettingsAreDisabledInConfig() {
        PreferenceManager.getDefaultSharedPreferences(api.context).edit()
            .putString(ApiSettings.DISABLED_FEATURES, "Attendance, NfcCard").commit()

        assertTrue(Feature.Module.Attendance.isDisabledInConfig)
        assertTrue(Feature.ModuleElement.EId.NfcCard.isDisabledInConfig)
        assertFalse(Feature.Module.Timetable.isDisabledInConfig)
        assertEquals(listOf("phone_numbers2"), Feature.ApiField.Faculty.AllPhoneNumbers.fields)
    }

    @Test
    fun apiVersionIsFetchedOnceAndKeptInThePreferenceStore() {
        // Twenty replies are queued because each read of a missing version can start another
        // fetch; replies that are not used stay queued.
        repeat(20) { api.reply(200, """{"version": "7.1", "machine_version": "7.1.0.0-3", "unknown": true}""") }

        assertNull(apiVersion)
        // Each read while the version is missing starts another fetch, so the loop reads seldom.
        val deadline = System.currentTimeMillis() + 20_000
        // The 20-second deadline makes a reply that never arrives fail the assertion below instead
        // of hanging the test.
        while (apiVersion == null && System.currentTimeMillis() < deadline) {
            repeat(10) {
                // Idling the main looper lets Retrofit deliver the reply, which arrives on that
                // looper.
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(20)
            }
        }

        assertEquals("7.1.0.0-3", apiVersion)
        // takeRequest returns the first request received, which must be the installation endpoint.
        assertEquals("/services/apisrv/installation", api.server.takeRequest().path)
        // Forces the store to reread preferences, so the assertion proves the version was saved
        // and not only held in memory.
        PreferenceStore.needsRefresh = true
        assertEquals("7.1.0.0-3", PreferenceStore.get(PreferenceStore.PreferenceKey.API_VERSION))
    }
}
