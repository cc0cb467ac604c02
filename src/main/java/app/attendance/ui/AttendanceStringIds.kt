/*
 * This is a lookup table from attendance mode, then gender, to the string resource that shows that
 * status.
 */
package app.attendance.ui

import app.attendance.model.user.Gender
import pl.edu.prz.mobilny.R
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode

// String resource ids per attendance mode and gender
object AttendanceStringIds {
    /**
     * Look up the mode, then the gender. For example,
     * stringIds[AttendanceMode.REMOTE]?.get(Gender.FEMALE) gives
     * R.string.attendance_remote_female. Either lookup returns null for a key not listed here,
     * including a null mode or any gender other than MALE and FEMALE.
     */
    val stringIds = mapOf(
        AttendanceMode.INTRAMURAL to mapOf(
            Gender.MALE to R.string.attendance_intramural_male,
            Gender.FEMALE to R.string.attendance_intramural_female
        ),
        AttendanceMode.REMOTE to mapOf(
            Gender.MALE to R.string.attendance_remote_male,
            Gender.FEMALE to R.string.attendance_remote_female
        ),
        AttendanceMode.JUSTIFIED_ABSENCE to mapOf(
            Gender.MALE to R.string.attendance_justified_male,
            Gender.FEMALE to R.string.attendance_justified_female
        ),
        AttendanceMode.ABSENCE to mapOf(
            Gender.MALE to R.string.attendance_absent_male,
            Gender.FEMALE to R.string.attendance_absent_female
        ),
        AttendanceMode.PRESENCE to mapOf(
            Gender.MALE to R.string.attendance_present_male,
            Gender.FEMALE to R.string.attendance_present_female
        )
    )

}
