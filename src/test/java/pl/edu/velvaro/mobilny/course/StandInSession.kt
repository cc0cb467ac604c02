package pl.edu.velvaro.mobilny.course

import pl.edu.velvaro.mobilny.usosapi.signInThroughStandIn
import android.app.Application
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.usosapi.ApiSettings
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import stubs.usosapi.UsosApiStandIn

/** Signed in to the API stand-in as its default user, with MainActivity running. */
class StandInSession {
    val app: Application = RuntimeEnvironment.getApplication()
    val standIn: UsosApiStandIn = UsosApiStandIn.start()
    val activity: MainActivity

    init {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(ApiSettings.BASE_URL, standIn.baseUrl).commit()
        app.getSharedPreferences("changelog", 0).edit().putBoolean("nfc", true).putBoolean("admdocs", true)
            .putBoolean("attendance", true).commit()
        runBlocking {
            UsosApi.init(app)
            signInThroughStandIn()
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    fun show(fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitNow()
    }

    fun current(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    /** Runs the main looper until [done] holds (network replies arrive on other threads). */
    fun idleUntil(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    fun stop() = standIn.stop()
}
