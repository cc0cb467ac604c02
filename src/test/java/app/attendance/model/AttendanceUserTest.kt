/*
 * Tests that AttendanceUser.fromUser turns an API User into names, initials, gender and contact
 * data.
 */
package app.attendance.model

import app.attendance.model.user.Gender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import pl.edu.velvaro.mobilny.UsosApiModels.users.User
import pl.edu.velvaro.mobilny.UsosApiModels.users.UserTitles

class AttendanceUserTest {
    @Test
    fun buildsNamesFromTheApiUser() {
        val user = AttendanceUser.fromUser(
            User(id = "1001", firstName = "anna", lastName = "Nowak", sex = "F", titles = UserTitles("dr", "prof. PRz"))
        )
        assertEquals("1001", user.userId)
        assertEquals("anna Nowak", user.displayName())
        // The titles wrap the name: the first title goes before it and the second goes after a
        // comma.
        assertEquals("dr anna Nowak, prof. PRz", user.fullName)
        // Initials are expected in upper case even though the first name is lower case here.
        assertEquals("AN", user.initials())
        // With no titles and no last name, the full name is just the first name.
        assertEquals("Piotr", AttendanceUser.fromUser(User(firstName = "Piotr")).fullName)
    }

    @Test
    fun genderComesFromTheApiSex() {
        val man = AttendanceUser.fromUser(User(sex = "M"))
        assertTrue(man.isMale)
        // For sex "M", attendanceKey is expected to equal Gender.MALE.
        assertEquals(Gender.MALE, man.attendanceKey)
        val woman = AttendanceUser.fromUser(User(sex = "F"))
        assertFalse(woman.isMale)
        assertEquals(Gender.FEMALE, woman.gender)
    }

    @Test
    fun keepsEmailAndPhoto() {
        val user = AttendanceUser.fromUser(
            User(email = "anna.nowak@uni.example", photoUrls = mapOf("50x50" to "https://uni.example/a.jpg"))
        )
        assertEquals("anna.nowak@uni.example", user.email)
        // From the photo map, the 50x50 entry is expected as the photo url.
        assertEquals("https://uni.example/a.jpg", user.photo?.url)
    }
}
