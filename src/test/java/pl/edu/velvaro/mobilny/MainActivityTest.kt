/*
 * Exercises MainActivity under Robolectric with a signed-in session seeded before each test. It
 * covers the first screen, drawer navigation, the reaction to an authentication failure and when
 * the changelog dialog appears. Tests that need no tokens clear the preferences themselves. Tests
 * that set apiVersion restore it in finally, because that value outlives a single test.
 */
package pl.edu.velvaro.mobilny

import android.app.Application
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.dashboard.DashboardFragment
import pl.edu.velvaro.mobilny.usosapi.PREFERENCES_TOKEN_SECRET_TAG
import pl.edu.velvaro.mobilny.usosapi.PREFERENCES_TOKEN_TAG
import pl.edu.velvaro.mobilny.usosapi.apiVersion
import pl.edu.velvaro.mobilny.usosapi.forgetApiVersion
import pl.edu.velvaro.mobilny.usosapi.isUserLoggedInApi

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun signedIn() {
        // Any non-empty token and secret count as signed in here; commit stores them before the
        // activity starts.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString(PREFERENCES_TOKEN_TAG, "token").putString(PREFERENCES_TOKEN_SECRET_TAG, "secret").commit()
    }

    /**
     * setup takes the activity through create, start and resume, so its fragments are attached
     * before the test looks.
     */
    private fun start() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.fragment_container)

    /**
     * Runs queued main-looper work, such as posted fragment transactions, so navigation and
     * dismissal results are in place before assertions.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun withoutTokensSignsInFirst() {
        // Clearing every preference removes the tokens written in signedIn, so the activity must
        // finish at once and start LoginActivity.
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun startsAtHome() {
        val activity = start()
        assertTrue(activity.screen() is DashboardFragment)
        assertNotNull(activity.findViewById<View>(R.id.timetableLayout))
    }

    @Test
    fun drawerOpensAdministrativeDocuments() {
        val activity = start()
        activity.onNavigationItemSelected(RoboMenuItem(R.id.nav_administrative_documents))
        // The fragment swap from the drawer is posted, so the looper is idled before the container
        // is read.
        idle()
        assertEquals(MainActivity.ADMINISTRATIVE_DOCUMENTS_SCREEN, activity.screen()!!::class.java.name)
    }

    @Test
    fun authenticationFailureClearsTheSession() {
        val activity = start()
        // Called directly; afterwards the session must be gone and the user sent back to
        // LoginActivity.
        activity.onAuthenticationFailed()
        assertFalse(isUserLoggedInApi(app))
        assertTrue(activity.isFinishing)
        assertEquals(LoginActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun unseenChangelogShowsOnceAtStart() {
        // A high apiVersion makes the changelog count as unseen for this test.
        apiVersion = "99.0"
        try {
            val changelog = start().supportFragmentManager.findFragmentByTag(MainActivity.CHANGELOG_TAG) as DialogFragment
            assertTrue(changelog.dialog!!.findViewById<TextView>(R.id.changelog)!!.text.contains("Attendance lists"))
            changelog.dismiss()
            idle()
            // A second start after the dismissal must show no changelog, so the seen state
            // outlives the first activity instance.
            assertNull(start().supportFragmentManager.findFragmentByTag(MainActivity.CHANGELOG_TAG))
        } finally {
            // Robolectric keeps static state between tests: forget the version again.
            forgetApiVersion()
        }
    }

    @Test
    fun changelogClosedWithBackIsGone() {
        apiVersion = "99.0"
        try {
            val activity = start()
            (activity.supportFragmentManager.findFragmentByTag(MainActivity.CHANGELOG_TAG) as DialogFragment).dialog!!.cancel()
            idle()
            assertNull(activity.supportFragmentManager.findFragmentByTag(MainActivity.CHANGELOG_TAG))
        } finally {
            forgetApiVersion()
        }
    }
}
