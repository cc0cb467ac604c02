/*
 * Covers the unit screen and the university mail composer, both reached through search rows.
 * employeeRow finds an employee's card by searching. sendMessage fills in the mail fragment and
 * waits until the outbox in standIn.state receives something. The tests then inspect that outbox,
 * so each check verifies what reached the API and not only what the screen shows.
 */
package pl.edu.velvaro.mobilny.units

import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import app.search.items.PersonCardView
import app.search.model.EmployeeItem
import com.fasterxml.jackson.databind.node.ArrayNode
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.employeetests.StandInScreens
import pl.edu.velvaro.mobilny.umail.UsosMailSendMessageFragment

/** The unit and mail screens, reached from home, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class UnitAndMailScreensTest {
    /**
     * Started at construction, one session per test instance; stop() ends it after the test.
     */
    private val session = StandInScreens().start()
    private val standIn = session.standIn

    @After
    fun stop() = session.stop()

    /** The employee Anna Nowak's search row. */
    private fun employeeRow() = session.searchRow(session.search("nowak")) { it is EmployeeItem } as PersonCardView

    private fun sendMessage(subject: String, content: String) {
        // Waits until the mail fragment is current and its view exists before typing into it.
        val view = session.await { (session.current() as? UsosMailSendMessageFragment)?.view }
        view.requireViewById<EditText>(R.id.umail_subject).setText(subject)
        view.requireViewById<EditText>(R.id.umail_content).setText(content)
        view.requireViewById<Button>(R.id.umail_send).performClick()
        // Blocks until at least one message has arrived, so callers can read the outbox right
        // after this returns.
        session.idleUntil { standIn.state.outbox.isNotEmpty() }
    }

    @Test
    fun employeesWorkplaceOpensTheUnitWithTheBuildingsOfTheNearestUnitOnItsPath() {
        // The card's secondary text shows the workplace and is itself clickable.
        val workplace = employeeRow().textViewSecondary
        assertEquals("Faculty of Mathematics", workplace.text.toString())
        workplace.performClick()
        val fragment = session.await { session.current() as? UnitFragment }
        // The name is loaded asynchronously, so the test waits until it is non-empty before
        // comparing.
        val name = session.await { fragment.view?.findViewById<TextView>(R.id.unit_name)?.takeIf { it.text.isNotEmpty() } }
        assertEquals("Faculty of Mathematics", name.text.toString())
        val view = fragment.requireView()
        // Several phone numbers are shown joined by a newline.
        assertEquals("17 100 20 00\n17 100 20 01", view.requireViewById<TextView>(R.id.unit_phones).text.toString())
        val buildings = view.requireViewById<LinearLayout>(R.id.unit_buildings)
        // Only one building is listed: per the test name, those of the nearest unit on the path.
        assertEquals(1, buildings.childCount)
        assert((buildings.getChildAt(0) as TextView).text.contains("ul. Główna 2"))
    }

    @Test
    fun messageToAPersonReachesTheStandIn() {
        // The mail button opens a dialog that offers ways of sending.
        employeeRow().personView.findViewById<View>(R.id.imageButtonUserMail)!!.performClick()
        // The first way offered is the university mail.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        sendMessage("Exam", "See you at ten")
        // single fails if more than one message was sent, so this also checks that exactly one
        // left.
        val sent = standIn.state.outbox.single()
        assertEquals("anna.nowak@uni.example", sent["to"].asText())
        assertEquals("Exam", sent["subject"].asText())
        assertEquals("See you at ten", sent["content"].asText())
    }

    @Test
    fun messageToAGroupReachesEveryMemberOnce() {
        // A participant who also teaches the group.
        (standIn.state.groups["501|1"]!!["lecturers"] as ArrayNode).add("2001")
        // Adding 2001 as a lecturer makes that person both teacher and participant of the group.
        session.openGroup("Lecture").binding.imageButtonMail.performClick()
        sendMessage("Lab", "Moved to room 302")
        // Four recipients, one of them both lecturer and participant, yet each address appears
        // exactly once, in the order the outbox recorded them.
        assertEquals(listOf("piotr.zielinski@uni.example", "jan.kowalski@stud.uni.example", "maria.wisniewska@stud.uni.example",
            "tomasz.nowakowski@stud.uni.example"), standIn.state.outbox.map { it["to"].asText() })
    }
}
