package app.groups.ui

import android.content.Context
import app.attendance.model.AttendanceUser
import pl.edu.prz.mobilny.R

// Without an explicit title the user is labelled as a male or female student
class ParticipantLabel(val user: AttendanceUser, context: Context,
                                 val userTitle: String = if (user.isMale) {
                                     context.resources.getString(R.string.fragment_student_male)
                                 } else {
                                     context.resources.getString(R.string.fragment_student_female)
                                 })
