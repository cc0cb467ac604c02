/*
 * Drives the grade-editing flow under Robolectric. It opens a student's person screen through
 * StandInScreens and clicks the first protocol row, then checks the arguments and grade scale the
 * grade fragment shows. It then checks one radio button, saves, and waits for the label to change.
 * Finally it reads the grade back with getStudentGrade, so the saved value is confirmed by a
 * separate API call and not only by the screen.
 */
package pl.edu.velvaro.mobilny.protocols

import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.employeetests.StandInScreens
import pl.edu.velvaro.mobilny.usosapi.getStudentGrade
import pl.edu.velvaro.mobilny.userdisplay.views.ProtocolList

@RunWith(RobolectricTestRunner::class)
class EditStudentGradeFragmentTest {
    /**
     * Started at construction, so each test instance gets its own session, which stop() ends after
     * the test.
     */
    private val s = StandInScreens().start()

    @After
    fun stop() = s.stop()

    @Test
    fun gradeChosenFromTheProtocolsScaleIsSavedAndReadBack() {
        // Maria Wiśniewska's only protocol, 9001, from her person screen.
        val person = s.openStudent("maria")
        // await retries until the first protocol row exists, because the list is filled
        // asynchronously.
        s.await { person.view?.findViewById<ProtocolList>(R.id.protocolList)?.container?.getChildAt(0) }.performClick()
        // takeIf waits until the fragment's view is created, not just until it is current;
        // requireView below depends on that.
        val grade = s.await { (s.current() as? EditStudentGradeFragment)?.takeIf { it.view != null } }
        assertEquals(listOf("9001", "2002"), listOf("PROTOCOL_ID", "STUDENT_ID").map { grade.requireArguments().getString(it) })
        val view = grade.requireView()
        val current = view.findViewById<TextView>(R.id.student_grade_current)!!
        // Waits for the label to be filled from the API before its text is compared.
        s.await { current.text.toString().takeIf { it.isNotEmpty() } }
        assertEquals("Grade: no grade", current.text.toString())
        val values = view.findViewById<RadioGroup>(R.id.student_grade_values)!!
        assertEquals(listOf("2", "3", "3.5", "4", "4.5", "5"), (0 until values.childCount).map { values.getChildAt(it).tag })

        (values.getChildAt(3) as RadioButton).isChecked = true
        // Child 3, checked just above, carries the tag "4" in the scale asserted at the line
        // before, so saving must store 4.
        view.findViewById<android.view.View>(R.id.student_grade_save)!!.performClick()
        s.await { current.text.toString().takeIf { it == "Grade: 4" } }
        // Reads the grade through the API, independent of what the screen displays.
        assertEquals("4", runBlocking { getStudentGrade("9001", "2002").valueSymbol })
    }
}
