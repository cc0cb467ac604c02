package app.exams

import androidx.core.os.bundleOf

import app.timetable.picker.showFragment

import pl.edu.velvaro.mobilny.UsosApiModels.examrep.ExamReport
import pl.edu.velvaro.mobilny.protocols.EditStudentGradeFragment

import s.m.b.q

/**
 * Opens the grade editor for one student within the protocol given by report.id.
 */
class EditStudentGradeLauncher(
  private val report: ExamReport,
  private val studentId: String,
  private val fragmentManager: q
) {
  fun launch() {
    // Arguments are set before showFragment so the fragment reads PROTOCOL_ID and STUDENT_ID on
    // creation.
    EditStudentGradeFragment().also { fragment ->
      fragment.h1(bundleOf(
        "PROTOCOL_ID" to report.id,
        "STUDENT_ID" to studentId
      ))
    }.also { showFragment(it, fragmentManager, true) }
  }
}
