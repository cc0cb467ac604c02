package app.attendance.model

import app.attendance.model.user.Gender
import java.io.Serializable
import pl.edu.velvaro.mobilny.UsosApiModels.users.User

/**
 * A person as the screens show it, built from the API's [User] by [fromUser]. The companion also
 * keeps the signed-in user ([currentUser], saved in the app's file [fileName]).
 */
data class AttendanceUser(
    val userId: String?,
    val firstName: String?,
    val lastName: String?,
    val titleBefore: String?,
    val titleAfter: String?,
    val email: String?,
    val photo: Photo?,
    val gender: Gender,
) : Serializable {

    data class Photo(val url: String?) : Serializable

    /** Colours the avatar shown when there is no photo. */
    val colorKey: String?
        get() = userId

    val isMale: Boolean
        get() = gender == Gender.MALE

    /** Selects the gendered form of the attendance texts. */
    val attendanceKey: Gender
        get() = gender

    /** The name with the academic titles, e.g. "dr Anna Nowak, prof.". */
    val fullName: String
        get() = listOfNotNull(titleBefore, displayName()).joinToString(" ") +
                (titleAfter?.let { ", $it" } ?: "")

    /** First and last name, e.g. "Anna Nowak". */
    fun displayName(): String = listOfNotNull(firstName, lastName).joinToString(" ")

    /** First letters of the first and last name, e.g. "AN". */
    fun initials(): String =
        listOfNotNull(firstName, lastName).mapNotNull { it.firstOrNull()?.uppercaseChar() }.joinToString("")

    companion object {
        const val fileName = "current_user"

        /** The signed-in user, null when nobody is signed in or the user is not loaded yet. */
        @Volatile
        var currentUser: AttendanceUser? = null

        fun defaultUser(): AttendanceUser? = currentUser

        /**
         * The API's sex "M" gives a man; any other value a woman.
         */
        fun fromUser(user: User): AttendanceUser = AttendanceUser(
            userId = user.id,
            firstName = user.firstName,
            lastName = user.lastName,
            titleBefore = user.titles?.before,
            titleAfter = user.titles?.after,
            email = user.email,
            photo = user.photoUrls?.values?.firstOrNull()?.let { Photo(it) },
            gender = if (user.sex == "M") Gender.MALE else Gender.FEMALE,
        )
    }
}
