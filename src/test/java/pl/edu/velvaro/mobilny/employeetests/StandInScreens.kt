package pl.edu.velvaro.mobilny.employeetests

import pl.edu.velvaro.mobilny.usosapi.signInThroughStandIn
import android.app.Application
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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

/** Signs in to the API stand-in as the lecturer and shows screens in the app's main activity. */
class StandInScreens {
    val app: Application = RuntimeEnvironment.getApplication()
    val standIn: UsosApiStandIn = UsosApiStandIn.start()
    lateinit var activity: MainActivity

    fun start(): StandInScreens = runBlocking {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString(ApiSettings.BASE_URL, standIn.baseUrl).commit()
        app.getSharedPreferences("changelog", 0).edit().putBoolean("nfc", true).putBoolean("admdocs", true)
            .putBoolean("attendance", true).commit()
        UsosApi.init(app)
        signInThroughStandIn()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        this@StandInScreens
    }

    fun show(fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitNow()
    }

    fun current(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)

    fun screen(): Fragment = current()!!

    /** Runs the main looper until [done] holds, waiting for the stand-in's answers. */
    fun <T> await(done: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            runCatching(done).getOrNull()?.let { return it }
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    fun idleUntil(done: () -> Boolean) = await { done().takeIf { it } }

    /** Visible texts under [view], in order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> listOf()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> listOf()
    }

    fun stop() = standIn.stop()
}
