package pl.edu.velvaro.mobilny.units

import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import app.attendance.model.AttendanceUser
import app.attendance.model.user.Gender
import app.groups.ui.model.GroupDetails
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.employeetests.StandInScreens
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment

/** The unit and mail screens in the app's activity against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class UnitAndMailScreensTest {
    private val session = StandInScreens().start()
    private val standIn = session.standIn

    @After
    fun stop() = session.stop()

    @Test
    fun unitShowsItsDataAndTheBuildingsOfTheNearestUnitOnItsPath() {
        val fragment = UnitFragment().apply { arguments = bundleOf("UNIT_ID" to "W1") }
        session.show(fragment)
        val name = fragment.requireView().requireViewById<TextView>(R.id.unit_name)
        session.idleUntil { name.text.isNotEmpty() }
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
        session.show(fragment)
        val view = fragment.requireView()
        view.requireViewById<EditText>(R.id.umail_subject).setText("Exam")
        view.requireViewById<EditText>(R.id.umail_content).setText("See you at ten")
        view.requireViewById<Button>(R.id.umail_send).performClick()
        session.idleUntil { standIn.state.outbox.isNotEmpty() }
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
        session.show(UsosMailSendMessageFragment().apply { arguments = bundleOf("UMAIL_GROUP" to group) })
        val view = session.current()!!.requireView()
        view.requireViewById<EditText>(R.id.umail_subject).setText("Lab")
        view.requireViewById<EditText>(R.id.umail_content).setText("Moved to room 302")
        view.requireViewById<Button>(R.id.umail_send).performClick()
        session.idleUntil { standIn.state.outbox.isNotEmpty() }
        assertEquals(listOf("anna.nowak@uni.example", "jan.kowalski@stud.uni.example", "tomasz.nowakowski@stud.uni.example"),
            standIn.state.outbox.map { it["to"].asText() })
    }
}
