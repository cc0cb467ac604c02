/*
 * Opens the grade-editing screen for one student, passing the exam report id and the student id as
 * fragment arguments.
 */
package app.exams

import androidx.core.os.bundleOf

import app.timetable.picker.showFragment

import pl.edu.velvaro.mobilny.UsosApiModels.examrep.ExamReport
import pl.edu.velvaro.mobilny.protocols.EditStudentGradeFragment

import androidx.fragment.app.FragmentManager

class EditStudentGradeLauncher(
  private val report: ExamReport,
  private val studentId: String,
  private val fragmentManager: FragmentManager
) {
  fun launch() {
    // The bundle keys must match the names the grade-editing fragment reads, so both keys change
    // together.
    EditStudentGradeFragment().also { fragment ->
      fragment.arguments = (bundleOf(
        "PROTOCOL_ID" to report.id,
        "STUDENT_ID" to studentId
      ))
    }.also { showFragment(it, fragmentManager, true) }
  }
}
