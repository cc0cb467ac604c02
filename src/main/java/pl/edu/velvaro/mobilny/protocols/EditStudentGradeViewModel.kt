/*
 * Loads and saves one student's grade in a protocol, using the PROTOCOL_ID and STUDENT_ID
 * arguments for both. saveGrade runs the update and then the reread as one task.
 */
package pl.edu.velvaro.mobilny.protocols

import android.os.Bundle
import app.viewmodel.TimestampedValue
import pl.edu.velvaro.mobilny.UsosApiModels.examrep.StudentGrade
import pl.edu.velvaro.mobilny.base.UsosViewModel
import pl.edu.velvaro.mobilny.usosapi.getStudentGrade
import pl.edu.velvaro.mobilny.usosapi.updateStudentGrade

class StudentGradeModel(val grade: StudentGrade) : TimestampedValue {
    override var lastUpdateTimestampMs: Long = 0
}

/** The student's grade in the protocol, always read fresh. */
class EditStudentGradeViewModel(arguments: Bundle) : UsosViewModel<StudentGradeModel>(arguments) {
    /**
     * Both arguments are required; if either is missing, construction fails with a
     * NullPointerException.
     */
    private val protocolId: String = arguments.getString("PROTOCOL_ID")!!
    private val studentId: String = arguments.getString("STUDENT_ID")!!

    override fun isCacheEnabled() = false

    override suspend fun fetchFromApi() = StudentGradeModel(getStudentGrade(protocolId, studentId))

    /** Saves the grade, then reads it back. */
    fun saveGrade(valueSymbol: String) = runTask {
        // reload runs only after the update returns, so the reread shows the saved value. If the
        // update throws, reload does not run.
        updateStudentGrade(protocolId, studentId, valueSymbol)
        reload()
    }
}
