/*
 * Tests the university API client against a local test server. Each test queues canned replies
 * with api.reply, makes calls through api.await, then takes the recorded requests back to check
 * their path, form fields and OAuth header, and checks the models decoded from the replies.
 * Replies are queued before the calls and used one per call in the order queued, and takeRequest
 * returns requests in the order they were sent, so the order of reply, await and takeRequest lines
 * matters. The sign-in test also resets the stored settings itself before it runs the OAuth token
 * exchange.
 */
package pl.edu.velvaro.mobilny.usosapi

import androidx.preference.PreferenceManager
import okhttp3.HttpUrl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceListMode
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceMode
import pl.edu.velvaro.mobilny.UsosApiModels.crstests.TestNodeType
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class UsosApiTest {
    /**
     * JUnit 4 builds a new instance for each test method, so every test gets a fresh server, and
     * tearDown shuts it down afterwards.
     */
    private val api = ApiTestServer()

    @After
    fun tearDown() = api.shutdown()

    @Test
    fun signatureMatchesThePublishedExample() {
        // Fixed OAuth 1.0 inputs whose signature is known, so only OauthSigner.signature is
        // checked here, with no server involved; the last two arguments are the consumer secret
        // and then the token secret.
        val params = listOf(
            "status" to "Hello Ladies + Gentlemen, a signed OAuth request!",
            "include_entities" to "true",
            "oauth_consumer_key" to "xvz1evFS4wEEPTGEFPHBog",
            "oauth_nonce" to "kYjzVBB8Y0ZFabxSWbWovY3uYSQ2pTgmZeNu2VS4cg",
            "oauth_signature_method" to "HMAC-SHA1",
            "oauth_timestamp" to "1318622958",
            "oauth_token" to "379629081-TrCcUDmFiGpMDrEGElAFRpVFFO2IwXVlP3tqZFKd",
            "oauth_version" to "1.0",
        )
        assertEquals("hCtSmYh+iHYCEqBWrE7C7hYmtUk=", OauthSigner.signature(
            "POST", HttpUrl.get("https://api.twitter.com/1.1/statuses/update.json"), params,
            "kAcSOqF21Fu85e7zjz7ZN2U4ZRhfV3WpwPAoE3Z7kBw", "LswwdoUaIvS8ltyTt5jkRh4J50vUPVVHtR2YPi5kE"
        ))
    }

    @Test
    fun callSendsItsParamsSignedWithTheStoredToken() {
        // The reply holds only u1 and has an unknown "extra" field, so the test expects unknown
        // fields to be ignored and u2 to be missing from the result rather than an error.
        api.reply(200, """{"u1": {"id": "u1", "course_id": "C-1", "course_name": {"pl": "Analiza", "en": "Calculus"}, "extra": 1}}""")

        val units = api.await { getCourseUnit(listOf("u1", "u2"), listOf("course_id", "course_name")) }

        val request = api.server.takeRequest()
        val form = request.form()
        assertEquals("/services/courses/units", request.path)
        // Lists are sent joined with '|': the two ids give "u1|u2", and "id" is expected ahead of
        // the requested fields even though the caller did not ask for it.
        assertEquals(mapOf("unit_ids" to "u1|u2", "fields" to "id|course_id|course_name"), form)
        assertEquals("key", request.oauth()["oauth_consumer_key"])
        assertEquals("tok", request.oauth()["oauth_token"])
        // key, tok and toksecret are the credentials this call is expected to use; the last
        // argument is the token secret that the signature is checked against.
        assertSignedWith(request, form, "toksecret")
        assertEquals("Calculus", units["u1"]!!.courseName!!.en)
        assertNull(units["u2"])
    }

    @Test
    fun attendanceRepliesDecodeIntoTheModels() {
        // Two replies for two calls, used in order: the list search gets the first and
        // getAttendance the second, whose second student has only an id and a null mode.
        api.reply(200, """[{"id": "7", "date": "2026-12-01 10:00:00", "mode": "hybrid"}]""")
        api.reply(200, """[{"student": {"id": "42", "first_name": "Anna", "last_name": "Nowak", "sex": "F",
            "photo_urls": {"50x50": "http://x/a.jpg"}, "student_status": 2}, "attendance_mode": "remote"},
            {"student": {"id": "43"}, "attendance_mode": null}]""")

        val lists = api.await { searchAttendanceLists("cu", "2", listOf("id", "date", "mode")) }
        val attendance = api.await { getAttendance("7") }

        assertEquals(AttendanceListMode.HYBRID, lists.single().mode)
        // Only the first recorded request is taken, so this checks the search call's form; the
        // getAttendance request stays unread on the server.
        assertEquals(mapOf("course_unit_id" to "cu", "group_number" to "2", "fields" to "id|date|mode"), api.server.takeRequest().form())
        assertEquals(AttendanceMode.REMOTE, attendance[0].attendanceMode)
        assertEquals("Nowak", attendance[0].student!!.lastName)
        assertEquals("http://x/a.jpg", attendance[0].student!!.photoUrls!!["50x50"])
        assertNull(attendance[1].attendanceMode)
    }

    @Test
    fun attendanceChangesSendTheApiValues() {
        // An empty body answers the update, so a blank success reply has to be accepted.
        api.reply(200, "")
        api.reply(200, """{"id": "8"}""")

        api.await { updateAttendance("7", "42", AttendanceMode.JUSTIFIED_ABSENCE) }
        api.await { createAttendanceList("cu", "2", "2026-12-01 10:00:00", AttendanceListMode.INTRAMURAL) }

        // Enum values go on the wire in lower snake case: JUSTIFIED_ABSENCE becomes
        // "justified_absence" and INTRAMURAL becomes "intramural".
        assertEquals(mapOf("list_id" to "7", "user_id" to "42", "attendance_mode" to "justified_absence"), api.server.takeRequest().form())
        val create = api.server.takeRequest()
        assertEquals("/services/attendance/create_attendance_list", create.path)
        assertEquals(mapOf("course_unit_id" to "cu", "group_number" to "2", "date" to "2026-12-01 10:00:00", "mode" to "intramural"), create.form())
    }

    @Test
    fun testTreeDecodesThroughItsDeserializers() {
        // The type codes differ from the enum names: "root", "fld" and "pkt" are expected to
        // decode as course_edition, FOLDER and TASK, and the points mix integers with a decimal.
        api.reply(200, """{"id": "r", "type": "root", "subnodes_deep": [
            {"id": "f", "type": "fld", "folder_node_details": {"points_min": 0, "points_max": 10}},
            {"id": "t", "type": "pkt", "task_node_details": {"points_min": 1, "points_max": 5.5}}]}""")
        api.reply(200, """{"r": {"id": "r", "limit_to_groups": false, "course_edition": {"course_id": "C-1", "term_id": "2026Z"}}}""")

        val node = api.await { getTestsNode2("r", listOf("id", "type", "subnodes_deep")) }
        val roots = api.await { getTestsRootNodes(listOf("r"), listOf("course_edition")) }

        assertEquals(TestNodeType.course_edition, node.type)
        assertEquals(listOf(TestNodeType.FOLDER, TestNodeType.TASK), node.subnodesDeep!!.map { it.type })
        // BigDecimal equality also compares scale, so 5.5 must decode as exactly "5.5"; a value
        // such as "5.50" would fail.
        assertEquals(BigDecimal("5.5"), node.subnodesDeep!![1].maxPointsExtractor)
        assertEquals("2026Z", roots["r"]!!.courseEdition!!.termId)
    }

    @Test
    fun eachErrorKindMapsToItsException() {
        // Four replies, one for each failure() call in order: 401 gives
        // ApiAuthenticationException, 400 with a JSON error gives ApiFailureException with its
        // reason, 503 gives ApiTechnicalBreakException, and 500 with HTML gives a plain
        // ApiException.
        api.reply(401, """{"message": "Invalid token"}""")
        api.reply(400, """{"message": "No students", "error": "object_invalid", "reason": "no_students"}""")
        api.reply(503, "Technical break")
        api.reply(500, "<html>oops</html>")

        // fail throws AssertionError, which is not an ApiException, so a call that unexpectedly
        // succeeds fails the test instead of being caught and returned.
        fun failure(): ApiException = try {
            api.await { deleteAttendanceList("7") }
            fail("no exception") as Nothing
        } catch (e: ApiException) {
            e
        }

        assertTrue(failure() is ApiAuthenticationException)
        assertEquals("no_students", (failure() as ApiFailureException).error?.reason)
        assertTrue(failure() is ApiTechnicalBreakException)
        // Compares the exact class, so a subclass would not pass; the HTML 500 reply must map to
        // the base type only.
        assertEquals(ApiException::class, failure()::class)
    }

    @Test
    fun signInGetsAndStoresTheAccessToken() {
        // Clears every stored setting so no token is left, then stores only the server address and
        // the consumer credentials; commit writes them synchronously before the calls below.
        PreferenceManager.getDefaultSharedPreferences(api.context).edit().clear()
            .putString(ApiSettings.BASE_URL, api.server.url("/").toString())
            .putString(ApiSettings.CONSUMER_KEY, "key")
            .putString(ApiSettings.CONSUMER_SECRET, "secret")
            .commit()
        // Form-encoded token replies: first the request token rt with its secret rts, then the
        // access token at with ats.
        api.reply(200, "oauth_token=rt&oauth_token_secret=rts&oauth_callback_confirmed=true")
        api.reply(200, "oauth_token=at&oauth_token_secret=ats")

        // With no access token stored, the API is expected to report itself disabled.
        assertTrue(UsosApi.isApiDisabled())
        val requestToken = api.await { UsosApi.getRequestToken(listOf("studies", "email")) }
        val authorize = HttpUrl.get(UsosApi.getAuthorizeUrl(requestToken))
        api.await { UsosApi.getAccessToken(requestToken, "1234") }

        val first = api.server.takeRequest()
        val firstForm = first.form()
        // The request-token call carries the callback and the scopes joined as "studies|email",
        // has no oauth_token, and is signed with no token secret.
        assertEquals(mapOf("oauth_callback" to getApiRedirectUrl(), "scopes" to "studies|email"), firstForm)
        assertNull(first.oauth()["oauth_token"])
        assertSignedWith(first, firstForm, null)
        assertEquals("rt", authorize.queryParameter("oauth_token"))
        val second = api.server.takeRequest()
        val secondForm = second.form()
        // The access-token call uses the request token rt and its secret rts, and carries the
        // verifier 1234 that the user entered.
        assertEquals("rt", second.oauth()["oauth_token"])
        assertSignedWith(second, secondForm, "rts")
        assertEquals("1234", secondForm["oauth_verifier"])
        assertTrue(!UsosApi.isApiDisabled())

        // Clearing the tokens must disable the API again.
        UsosApi.clearApiTokens(api.context)
        assertTrue(UsosApi.isApiDisabled())
    }

    @Test
    fun downloadHeaderSignsTheQueryOnce() {
        // The path already holds blob_id in its query and the same pair is passed as a parameter,
        // so the pair must be signed only once.
        val header = UsosApi.getOauthHeader(RequestType.GET, "services/blobbox/get?blob_id=9", mapOf("blob_id" to "9"))
        // Turns `OAuth name="value", ...` into a map, stripping the quotes and URL-decoding each
        // value.
        val oauth = header.removePrefix("OAuth ").split(", ").associate {
            val (name, value) = it.split('=', limit = 2)
            name to java.net.URLDecoder.decode(value.trim('"'), "UTF-8")
        }
        val url = api.server.url("/services/blobbox/get?blob_id=9")

        // Recomputes the signature with blob_id counted once, using consumer secret "secret" and
        // token secret "toksecret"; a base string that held blob_id twice would give a different
        // signature.
        assertEquals(
            OauthSigner.signature("GET", url, (oauth - "oauth_signature").toList() + ("blob_id" to "9"), "secret", "toksecret"),
            oauth["oauth_signature"]
        )
    }
}
