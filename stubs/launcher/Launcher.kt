/*
 * Launcher (stubs/launcher): plays the device for the app's start, as no Android device can be had
 * here. Robolectric is the host: the launcher starts the university API stand-in (stubs/usos-api)
 * on a free port, points the app's API setting at it, starts MainActivity, plays the browser for the
 * sign-in page (fetches the authorize URL and hands the redirect back to the app), prints what each
 * screen shows (its visible texts), then exits. Start it with the command in the README.
 */
package stubs.launcher

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import org.robolectric.RuntimeEnvironment
import java.net.HttpURLConnection
import java.net.URL
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.LoginActivity
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.usosapi.ApiSettings
import stubs.usosapi.UsosApiStandIn

object Launcher {
    const val BASE_URL_PROPERTY = "launcher.baseUrl"

    @JvmStatic
    fun main(args: Array<String>) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false")
        val standIn = UsosApiStandIn.start(0)
        val baseUrl = standIn.baseUrl
        // The run below loads its classes again in Robolectric's sandbox: hand the address over there.
        System.setProperty(BASE_URL_PROPERTY, baseUrl)
        println("University API stand-in on $baseUrl")
        val result = JUnitCore.runClasses(LauncherRun::class.java)
        result.failures.forEach { println(it.trace) }
        standIn.stop()
        System.exit(if (result.wasSuccessful()) 0 else 1)
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class LauncherRun {

    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(app).edit()
            .putString(ApiSettings.BASE_URL, System.getProperty(Launcher.BASE_URL_PROPERTY)).commit()

        // Without a session MainActivity hands over to sign-in.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val loginIntent = next("sign-in") { it.component?.className == LoginActivity::class.java.name }
        val login = Robolectric.buildActivity(LoginActivity::class.java, loginIntent).setup()
        show("Sign-in", login.get())
        login.get().findViewById<View>(R.id.login_button)!!.performClick()

        // The browser: opens the authorize page, which sends it back to the app's redirect.
        val authorize = next("authorize page") { it.action == Intent.ACTION_VIEW }.data.toString()
        println("== Browser: $authorize")
        val redirect = (URL(authorize).openConnection() as HttpURLConnection).run {
            instanceFollowRedirects = false
            getHeaderField("Location").also { disconnect() }
        }
        println("   redirected to $redirect")
        login.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse(redirect)))

        val mainIntent = next("main screen") { it.component?.className == MainActivity::class.java.name }
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup()
        settle(main.get().window.decorView)
        show("Home", main.get())
        (main.get().supportFragmentManager.findFragmentByTag(MainActivity.CHANGELOG_TAG) as DialogFragment?)
            ?.dialog?.window?.decorView?.let { show("What's new", it) }
    }

    /** Idles the main looper until the app starts an activity that [match]es (network replies come meanwhile). */
    private fun next(what: String, match: (Intent) -> Boolean): Intent {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        repeat(300) {
            idle()
            while (true) {
                val intent = app.nextStartedActivity ?: break
                if (match(intent)) return intent
            }
            Thread.sleep(50)
        }
        error("The app did not open the $what")
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Idles until the screen's texts stop changing for a second (its data has come), at most 20 s. */
    private fun settle(root: View) {
        var last = texts(root)
        var still = 0
        repeat(400) {
            Thread.sleep(50)
            idle()
            val now = texts(root)
            still = if (now == last) still + 1 else 0
            last = now
            if (still == 20 && now.size > 1) return
        }
    }

    private fun show(screen: String, activity: Activity) {
        show(screen, activity.window.decorView)
    }

    private fun show(screen: String, root: View) {
        println("== $screen")
        texts(root).forEach { println("   $it") }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
        else -> emptyList()
    }
}
