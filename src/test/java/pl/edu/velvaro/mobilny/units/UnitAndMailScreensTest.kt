package pl.edu.velvaro.mobilny.units

import pl.edu.velvaro.mobilny.usosapi.signInThroughStandIn
import android.os.Looper
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import app.attendance.model.AttendanceUser
import app.attendance.model.user.Gender
import app.groups.ui.model.GroupDetails
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.MainActivity
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment
import pl.edu.velvaro.mobilny.usosapi.ApiSettings
import pl.edu.velvaro.mobilny.usosapi.UsosApi
import stubs.usosapi.UsosApiStandIn

/** The unit and mail screens in the app's activity against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class UnitAndMailScreensTest {
    private lateinit var standIn: UsosApiStandIn
    private lateinit var activity: MainActivity

    @Before
    fun signIn() {
        standIn = UsosApiStandIn.start()
        val context = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(ApiSettings.BASE_URL, standIn.baseUrl).commit()
        context.getSharedPreferences("changelog", 0).edit().putBoolean("nfc", true).putBoolean("admdocs", true)
            .putBoolean("attendance", true).commit()
        UsosApi.init(context)
        runBlocking {
            signInThroughStandIn()
        }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    @After
    fun stop() = standIn.stop()

    private fun show(fragment: Fragment) {
        activity.supportFragmentManager.beginTransaction().replace(R.id.fragment_container, fragment).commitNow()
    }

    private fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(25)
        }
    }

    @Test
    fun unitShowsItsDataAndTheBuildingsOfTheNearestUnitOnItsPath() {
        val fragment = UnitFragment().apply { arguments = bundleOf("UNIT_ID" to "W1") }
        show(fragment)
        val name = fragment.requireView().requireViewById<TextView>(R.id.unit_name)
        waitFor { name.text.isNotEmpty() }
        val view = fragment.requireView()
        assertEquals("17 100 20 00\n17 100 20 01", view.requireViewById<TextView>(R.id.unit_phones).text.toString())
        val buildings = view.requireViewById<LinearLayout>(R.id.unit_buildings)
        assertEquals(1, buildings.childCount)
        assert((buildings.getChildAt(0) as TextView).text.contains("ul. Główna 2"))
    }

    @Test
    fun messageToAPersonReachesTheStandIn() {
        val fragment = UsosMailSendMessageFragment().apply {
            arguments = bundleOf("UMAIL_USER_ID" to "1001", "UMAIL_USER_NAME" to "Anna Nowak")
        }
        show(fragment)
        val view = fragment.requireView()
        view.requireViewById<EditText>(R.id.umail_subject).setText("Exam")
        view.requireViewById<EditText>(R.id.umail_content).setText("See you at ten")
        view.requireViewById<Button>(R.id.umail_send).performClick()
        waitFor { standIn.state.outbox.isNotEmpty() }
        val sent = standIn.state.outbox.single()
        assertEquals("anna.nowak@uni.example", sent["to"].asText())
        assertEquals("Exam", sent["subject"].asText())
        assertEquals("See you at ten", sent["content"].asText())
    }

    @Test
    fun messageToAGroupReachesEveryMember() {
        val users = listOf("1001", "2001", "2003").map { id ->
            AttendanceUser(id, null, null, null, null, null, null, Gender.MALE)
        }
        val group = GroupDetails("504", "2", "INF110", "2026/27-Z", null, null, users.take(1), users + users[1],
            emptyList(), emptyList())
        show(UsosMailSendMessageFragment().apply { arguments = bundleOf("UMAIL_GROUP" to group) })
        val view = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)!!.requireView()
        view.requireViewById<EditText>(R.id.umail_subject).setText("Lab")
        view.requireViewById<EditText>(R.id.umail_content).setText("Moved to room 302")
        view.requireViewById<Button>(R.id.umail_send).performClick()
        waitFor { standIn.state.outbox.isNotEmpty() }
        assertEquals(listOf("anna.nowak@uni.example", "jan.kowalski@stud.uni.example", "tomasz.nowakowski@stud.uni.example"),
            standIn.state.outbox.map { it["to"].asText() })
    }
}
