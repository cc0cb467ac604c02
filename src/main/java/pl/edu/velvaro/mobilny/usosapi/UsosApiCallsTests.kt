package pl.edu.velvaro.mobilny.usosapi

import pl.edu.velvaro.mobilny.UsosApiModels.examrep.StudentGrade

/** The student's grade in the protocol, with the protocol's grade type. */
suspend fun getStudentGrade(protocolId: String, studentId: String): StudentGrade = UsosApi.call {
    // The protocol is sent as "examrep_id". grade_type is asked for together with the grade
    // itself.
    getStudentGrade(mapOf("examrep_id" to protocolId, "user_id" to studentId,
        "fields" to "value_symbol|comment|student|grade_type"))
}

/** Sets the student's grade in the protocol to the value with [valueSymbol]. */
suspend fun updateStudentGrade(protocolId: String, studentId: String, valueSymbol: String): String = UsosApi.call {
    // The API's reply is returned as plain text.
    updateGrade(mapOf("examrep_id" to protocolId, "user_id" to studentId, "value_symbol" to valueSymbol))
}
