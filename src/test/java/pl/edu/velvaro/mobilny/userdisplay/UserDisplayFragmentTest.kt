/*
 * Checks the test and protocol lists on the person screen as seen by the signed-in lecturer. The
 * first test edits the state held by standIn before start() to add an older-term protocol. It then
 * opens a student and checks the order of the protocol rows. The second test opens an employee
 * without student data and expects both lists to be hidden. Each test reads the screen only after
 * await confirms that asynchronous content has arrived.
 */
package pl.edu.velvaro.mobilny.userdisplay

import android.view.View
import app.exams.EmployeeListItemView
import app.exams.EmployeeListRowView
import app.search.items.PersonCardView
import app.search.model.EmployeeItem
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.employeetests.StandInScreens
import pl.edu.velvaro.mobilny.userdisplay.views.ExamineeTestsList
import pl.edu.velvaro.mobilny.userdisplay.views.ProtocolList

/**
 * The person screen, reached from home through search, signed in as the lecturer 1001, against the
 * API stand-in. Its rows open the test tree and the grade screen as TestNodesFragmentTest and
 * EditStudentGradeFragmentTest walk them.
 */
@RunWith(RobolectricTestRunner::class)
class UserDisplayFragmentTest {
    /**
     * Not started here: the first test changes the data before starting, so each test calls
     * start() itself.
     */
    private val screens = StandInScreens()

    @After
    fun stop() = screens.stop()

    @Test
    fun aLecturerSeesAStudentsTestsAndProtocolsNewestTermFirstThenByCourseName() {
        // A protocol of Physics in the older term: by name alone it would come before Programming.
        val state = screens.standIn.state
        // Copies the existing edition under the older term's key, changing only term_id, so the
        // new report has an edition in that term.
        state.editions["FIZ201|2025/26-L"] = state.editions["FIZ201|2026/27-Z"]!!.deepCopy().put("term_id", "2025/26-L")
        // New report 9003, copied from 9002 and moved to FIZ201 in the older term.
        state.examReports["9003"] = state.examReports["9002"]!!.deepCopy().put("id", "9003")
            .put("course_id", "FIZ201").put("term_id", "2025/26-L")
        val fragment = screens.start().openStudent("kowal")
        assertEquals("2001", fragment.requireArguments().getString("USER_ID"))
        // Waits until at least one row is added, because the rows come from an asynchronous load.
        val view = screens.await { fragment.requireView().requireViewById<ProtocolList>(R.id.protocolList).takeIf { it.container.childCount > 0 } }
        val protocols = (0 until view.container.childCount).map { view.container.getChildAt(it) as EmployeeListRowView }
        // Exactly three rows, newest term first and then by course name, so the older-term row
        // ends up last.
        assertEquals(listOf("Mathematical Analysis I", "Programming", "Physics"), protocols.map { it.nameView.text.toString() })
        val tests = fragment.requireView().requireViewById<ExamineeTestsList>(R.id.examineeTestsList).container
        assertEquals("Mathematical Analysis I", (tests.getChildAt(0) as EmployeeListItemView).nameView.text.toString())
    }

    @Test
    fun anEmployeeWhoIsNoStudentShowsNoTestsNorProtocols() {
        val employee = screens.start().searchRow(screens.search("zieli")) { it is EmployeeItem } as PersonCardView
        // Clicking the first child of the card's person view opens the person screen, as the next
        // line confirms.
        employee.personView.getChildAt(0).performClick()
        val fragment = screens.await { screens.current() as? UserDisplayFragment }
        assertEquals("1002", fragment.requireArguments().getString("USER_ID"))
        // Waits for the name to render, so the visibility checks below run after loading has
        // finished and not before.
        screens.await { fragment.view?.findViewById<View>(R.id.personView)?.takeIf { screens.texts(it).contains("Piotr Zieliński") } }
        assertEquals(View.GONE, fragment.requireView().requireViewById<View>(R.id.examineeTestsList).visibility)
        assertEquals(View.GONE, fragment.requireView().requireViewById<View>(R.id.protocolList).visibility)
    }
}
