package pl.edu.velvaro.mobilny.userdisplay

import android.view.View
import androidx.core.os.bundleOf
import app.exams.EmployeeListItemView
import app.exams.EmployeeListRowView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.employeetests.StandInScreens
import pl.edu.velvaro.mobilny.employeetests.TestNodesFragment
import pl.edu.velvaro.mobilny.protocols.EditStudentGradeFragment
import pl.edu.velvaro.mobilny.userdisplay.views.ExamineeTestsList
import pl.edu.velvaro.mobilny.userdisplay.views.ProtocolList

/** The person screen, signed in as the lecturer 1001, against the API stand-in. */
@RunWith(RobolectricTestRunner::class)
class UserDisplayFragmentTest {
    private val screens = StandInScreens()

    @After
    fun stop() = screens.stop()

    private fun open(userId: String): UserDisplayFragment {
        screens.start()
        return UserDisplayFragment().apply { arguments = bundleOf("USER_ID" to userId) }.also(screens::show)
    }

    @Test
    fun aLecturerSeesAStudentsTestsAndProtocolsNewestTermFirstThenByCourseName() {
        // A protocol of Physics in the older term: by name alone it would come before Programming.
        val state = screens.standIn.state
        state.editions["FIZ201|2025/26-L"] = state.editions["FIZ201|2026/27-Z"]!!.deepCopy().put("term_id", "2025/26-L")
        state.examReports["9003"] = state.examReports["9002"]!!.deepCopy().put("id", "9003")
            .put("course_id", "FIZ201").put("term_id", "2025/26-L")
        val fragment = open("2001")
        val view = screens.await { fragment.requireView().requireViewById<ProtocolList>(R.id.protocolList).takeIf { it.container.childCount > 0 } }
        val protocols = (0 until view.container.childCount).map { view.container.getChildAt(it) as EmployeeListRowView }
        assertEquals(listOf("Mathematical Analysis I", "Programming", "Physics"), protocols.map { it.nameView.text.toString() })
        val tests = fragment.requireView().requireViewById<ExamineeTestsList>(R.id.examineeTestsList).container
        assertEquals("Mathematical Analysis I", (tests.getChildAt(0) as EmployeeListItemView).nameView.text.toString())

        tests.getChildAt(0).performClick()
        val testTree = screens.await { screens.screen() as? TestNodesFragment }
        assertEquals("7001", testTree.requireArguments().getString("TEST_ROOT_NODE_ID"))
        assertEquals("2001", testTree.requireArguments().getString("TEST_USER_ID"))
        screens.activity.supportFragmentManager.popBackStackImmediate()
        screens.await { (screens.screen() as? UserDisplayFragment)?.view?.findViewById<ProtocolList>(R.id.protocolList)?.container?.getChildAt(1) }
            .performClick()
        val grade = screens.await { screens.screen() as? EditStudentGradeFragment }
        assertEquals("9002", grade.requireArguments().getString("PROTOCOL_ID"))
        assertEquals("2001", grade.requireArguments().getString("STUDENT_ID"))
    }

    @Test
    fun anEmployeeWhoIsNoStudentShowsNoTestsNorProtocols() {
        val fragment = open("1002")
        screens.await { fragment.requireView().requireViewById<View>(R.id.personView).takeIf { screens.texts(it).contains("Piotr Zieliński") } }
        assertEquals(View.GONE, fragment.requireView().requireViewById<View>(R.id.examineeTestsList).visibility)
        assertEquals(View.GONE, fragment.requireView().requireViewById<View>(R.id.protocolList).visibility)
    }
}
