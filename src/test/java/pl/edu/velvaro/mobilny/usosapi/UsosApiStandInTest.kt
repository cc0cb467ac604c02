/*
 * Runs the app's API functions against a UsosApiStandIn server on a free port, signing in through
 * the full OAuth flow before each test. signIn points BASE_URL at the server and gets a request
 * token. It fetches the authorize page without following redirects to capture the verifier, then
 * exchanges it for an access token. The tests call API functions directly inside runBlocking and
 * read their changes back. failure wraps calls that must throw and returns the ApiException, so
 * tests can check the error and reason the server sent.
 */
package pl.edu.velvaro.mobilny.usosapi

import androidx.preference.PreferenceManager
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pl.edu.velvaro.mobilny.UsosApiModels.admdocuments.AdministrativeDocumentAction
import pl.edu.velvaro.mobilny.UsosApiModels.admdocuments.ReceivingStatus
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode
import stubs.usosapi.UsosApiStandIn

/** The app's API calls against the university API stand-in (stubs/usos-api), started on a free port. */
@RunWith(RobolectricTestRunner::class)
class UsosApiStandInTest {
    /**
     * Assigned in signIn before each test, and stop uses it afterwards.
     */
    private lateinit var standIn: UsosApiStandIn

    @Before
    fun signIn() = runBlocking {
        standIn = UsosApiStandIn.start()
        val context = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString(ApiSettings.BASE_URL, standIn.baseUrl).commit()
        // Called after the commit, so init sees the server's base URL.
        UsosApi.init(context)
        val requestToken = UsosApi.getRequestToken()
        // The browser's part: the authorize page approves at once and redirects to the app.
        val redirect = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(UsosApi.getAuthorizeUrl(requestToken)).build()).execute()
            .use { it.header("Location")!! }
        // The check makes sure the string replace below has the callback prefix to replace.
        assertTrue(redirect.startsWith(getApiRedirectUrl()))
        // The callback prefix is swapped for a plain http URL so HttpUrl can parse it and read
        // oauth_verifier.
        val verifier = HttpUrl.get(redirect.replace(getApiRedirectUrl(), "http://app/")).queryParameter("oauth_verifier")!!
        UsosApi.getAccessToken(requestToken, verifier)
        Unit
    }

    @After
    fun stop() = standIn.stop()

    private suspend fun failure(block: suspend () -> Any): ApiException =
        try {
            block()
            fail("no error")
            // Never reached after fail, but ending the try branch with throw gives it type
            // Nothing, so the whole expression has type ApiException.
            throw AssertionError()
        } catch (e: ApiException) {
            e
        }

    @Test
    fun attendanceListChangesAreReadBack() = runBlocking {
        // The server's machine version is checked before anything is changed.
        assertEquals("7.1.0.0-1", getUsosApiInfo().machineVersion)
        // The new list's id is kept to find that list among all lists of group 502, 1.
        val id = createAttendanceList("502", "1", "2026-12-01 10:00:00", AttendanceListMode.REMOTE)["id"]!!
        assertEquals(AttendanceListMode.REMOTE, searchAttendanceLists("502", "1", listOf("id", "date", "mode")).single { it.id == id }.mode)

        updateAttendance(id, "2002", AttendanceMode.REMOTE)
        changeAttendanceListMode(id, AttendanceListMode.HYBRID)
        // The attendance set before the mode switch is still there after it.
        assertEquals(AttendanceMode.REMOTE, getAttendance(id).single { it.student?.id == "2002" }.attendanceMode)
        assertEquals(AttendanceListMode.HYBRID, searchAttendanceLists("502", "1", listOf("id", "date", "mode")).single { it.id == id }.mode)

        // From the timetable: today's meeting gets a list, then there is none left without one.
        val created = createAttendanceListFromTimetable("502", "1", AttendanceListMode.INTRAMURAL)
        // Three lists existed before the timetable call, the one created above among them; each
        // list created from the timetable adds one.
        assertEquals(3 + created.size, searchAttendanceLists("502", "1", listOf("id", "date", "mode")).size)
        // A second call finds no meeting still without a list and fails with meeting_not_found.
        val again = failure { createAttendanceListFromTimetable("502", "1", AttendanceListMode.INTRAMURAL) }
        assertEquals("meeting_not_found", again.error?.reason)

        deleteAttendanceList(id)
        // none confirms that the deleted list is gone, not merely that the list count shrank.
        assertTrue(searchAttendanceLists("502", "1", listOf("id", "date", "mode")).none { it.id == id })
    }

    @Test
    fun courseUnitAndTestPagesReadWhatTheyAskFor() = runBlocking {
        val course = getCourse("MAT101", listOf("homepage_url"))
        // Asks for the path among other fields; only the path is checked below.
        val unit = getFaculty(course.facId!!, listOf("phone_numbers", "postal_address", "path[id]", "logo_urls[50x50]"))
        assertEquals(listOf("U"), unit.path!!.map { it!!.id })
        assertEquals(listOf("A"), getBuildingsIndex(listOf("W1"), listOf("postal_address")).map { it.id })
        val edition = getCourseEdition("MAT101", "2026/27-Z")
        assertEquals("Zieliński", getUsersInfo(edition.lecturers!!.map { it.id!! })["1002"]!!.lastName)
        // Monday of the current week, or today if today is Monday, starts the weekly timetable
        // query.
        val monday = LocalDate.now().with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).toString()
        // This week: the lecture on Tuesday, the classes today and on Thursday.
        val week = getCourseTimetable("MAT101", "2026/27-Z", monday)
        assertEquals(3, week.size)
        // The meetings' building ids, deduplicated by toSet, resolve to exactly two locations.
        assertEquals(setOf("A", "B"), getBuildingsLocations(week.map { it.buildingId!! }.toSet()).keys)

        val tree = getTestsNode2("7001", listOf("id", "name", "type", "subnodes_deep",
            "task_node_details[points_min|points_max|points_precision|students_points]",
            "folder_node_details[points_min|points_max|points_precision|students_points]"))
        // Each subnode of node 7002 has a maximum of 10 points.
        assertEquals(listOf(10, 10), tree.subnodesDeep!!.single { it.id == "7002" }.subnodesDeep!!.map { it.maxPointsExtractor!!.toInt() })
        assertEquals("MAT101", getTestsRootNodes(listOf("7001"), listOf("course_edition"))["7001"]!!.courseEdition!!.courseId)
    }

    @Test
    fun errorsComeWithTheApiStatusAndReason() = runBlocking {
        val noStudents = failure { createAttendanceListFromTimetable("503", "1", AttendanceListMode.HYBRID) }
        // A business error such as no_students arrives as ApiFailureException.
        assertTrue(noStudents is ApiFailureException)
        assertEquals("no_students", noStudents.error?.reason)
        assertEquals("meeting_not_found", failure { createAttendanceListFromTimetable("504", "2", AttendanceListMode.HYBRID) }.error?.reason)
        // For a missing course the code is in error, not in reason.
        assertEquals("object_not_found", failure { getCourse("NONE", emptyList()) }.error?.error)

        // Without tokens the next call goes unsigned, and the server rejects it as
        // ApiAuthenticationException.
        UsosApi.clearApiTokens(RuntimeEnvironment.getApplication())
        val unsigned = failure { searchAttendanceLists("502", "1", listOf("id")) }
        assertTrue(unsigned is ApiAuthenticationException)
        assertEquals("unauthorized", unsigned.error?.error)
    }

    @Test
    fun documentIsReceivedWithTheMailedCodeAndTriesAreCounted() = runBlocking {
        // Reads the six-digit code from the newest outbox message sent to that address.
        fun mailedCode(to: String) = Regex("\\d{6}").find(standIn.state.outbox.last { it["to"].asText() == to }["content"].asText())!!.value
        val sent = requestDocumentAccessCode("3001")
        assertEquals("anna.nowak@uni.example", sent.email)
        val code = mailedCode(sent.email!!)

        // Three wrong codes use up the tries: then even the right one fails until a new code is sent.
        assertEquals(listOf(1, 2, 3), (1..3).map { receiveDocument("3001", "x").failureCount })
        // After three wrong tries, even the right code fails.
        assertEquals(ReceivingStatus.ERR, receiveDocument("3001", code).status)
        requestDocumentAccessCode("3001")
        // A newly sent code allows receiving again, so the freshly mailed code succeeds.
        assertEquals(ReceivingStatus.OK, receiveDocument("3001", mailedCode(sent.email!!)).status)

        val received = getAdministrativeDocuments().single { it.id == "3001" }
        // Once received, the document allows both the document and the receipt actions.
        assertEquals(listOf(AdministrativeDocumentAction.GET_DOCUMENT, AdministrativeDocumentAction.GET_UPO), received.allowedActions)
        // Asking for a code for a document already received is rejected with object_invalid.
        assertEquals("object_invalid", failure { requestDocumentAccessCode("3001") }.error?.error)
    }
}
