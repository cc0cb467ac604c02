/*
 * Declares a Retrofit client for a set of relative "services/..." endpoints. Retrofit generates
 * the implementation, and each suspend method sends one form-encoded POST. The caller's map
 * becomes the form fields, and the response body is decoded into the declared return type: a
 * model, a list, a string-keyed map, a Boolean or raw text. The interface holds no state and adds
 * no fields of its own, so every parameter the server needs must already be in the map the caller
 * passes. No call order is enforced here; any sequencing, such as for the oauth token calls, is
 * left to callers.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.services

import pl.edu.velvaro.mobilny.UsosApiModels.Term
import pl.edu.velvaro.mobilny.UsosApiModels.admdocuments.AdministrativeDocument
import pl.edu.velvaro.mobilny.UsosApiModels.admdocuments.RequestAccessCodeResponse
import pl.edu.velvaro.mobilny.UsosApiModels.admdocuments.SignAndReceiveDocumentResponse
import pl.edu.velvaro.mobilny.UsosApiModels.apisrv.Apisrv
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.Attendance
import pl.edu.velvaro.mobilny.UsosApiModels.attendance.AttendanceList
import pl.edu.velvaro.mobilny.UsosApiModels.calendar.CalendarEntry
import pl.edu.velvaro.mobilny.UsosApiModels.cards.Card
import pl.edu.velvaro.mobilny.UsosApiModels.cards.MCard
import pl.edu.velvaro.mobilny.UsosApiModels.cards.OrderRequestStatus
import pl.edu.velvaro.mobilny.UsosApiModels.courses.Classtype
import pl.edu.velvaro.mobilny.UsosApiModels.courses.Course
import pl.edu.velvaro.mobilny.UsosApiModels.courses.CourseEdition
import pl.edu.velvaro.mobilny.UsosApiModels.courses.CourseUnit
import pl.edu.velvaro.mobilny.UsosApiModels.courses.CoursesSearch
import pl.edu.velvaro.mobilny.UsosApiModels.courses.UserCourses
import pl.edu.velvaro.mobilny.UsosApiModels.crstests.CourseTest
import pl.edu.velvaro.mobilny.UsosApiModels.crstests.StudentTestGrade
import pl.edu.velvaro.mobilny.UsosApiModels.crstests.StudentTestPoint
import pl.edu.velvaro.mobilny.UsosApiModels.crstests.TestGradeObject
import pl.edu.velvaro.mobilny.UsosApiModels.crstests.TestNode
import pl.edu.velvaro.mobilny.UsosApiModels.crstests.TestNode2
import pl.edu.velvaro.mobilny.UsosApiModels.crstests.TestNodeStats
import pl.edu.velvaro.mobilny.UsosApiModels.crstests.TestPointsObject
import pl.edu.velvaro.mobilny.UsosApiModels.crstests.UserTests
import pl.edu.velvaro.mobilny.UsosApiModels.events2.EventData
import pl.edu.velvaro.mobilny.UsosApiModels.examrep.ExamReport
import pl.edu.velvaro.mobilny.UsosApiModels.examrep.Grade
import pl.edu.velvaro.mobilny.UsosApiModels.examrep.GradeType
import pl.edu.velvaro.mobilny.UsosApiModels.examrep.Session
import pl.edu.velvaro.mobilny.UsosApiModels.examrep.StudentGrade
import pl.edu.velvaro.mobilny.UsosApiModels.exams.Exam
import pl.edu.velvaro.mobilny.UsosApiModels.fac.Unit
import pl.edu.velvaro.mobilny.UsosApiModels.fac.UnitsSearch
import pl.edu.velvaro.mobilny.UsosApiModels.geo.Building
import pl.edu.velvaro.mobilny.UsosApiModels.geo.Room
import pl.edu.velvaro.mobilny.UsosApiModels.grades.CourseGrades
import pl.edu.velvaro.mobilny.UsosApiModels.groups.Group
import pl.edu.velvaro.mobilny.UsosApiModels.groups.GroupsUser
import pl.edu.velvaro.mobilny.UsosApiModels.guide.Chapter
import pl.edu.velvaro.mobilny.UsosApiModels.mailclient.UmailSendMessageResponse
import pl.edu.velvaro.mobilny.UsosApiModels.news.Article
import pl.edu.velvaro.mobilny.UsosApiModels.news.News
import pl.edu.velvaro.mobilny.UsosApiModels.payments.Account
import pl.edu.velvaro.mobilny.UsosApiModels.payments.Payment
import pl.edu.velvaro.mobilny.UsosApiModels.payments.Remittance
import pl.edu.velvaro.mobilny.UsosApiModels.prgroups.CustomUserGroup
import pl.edu.velvaro.mobilny.UsosApiModels.prgroups.PrimaryGroup
import pl.edu.velvaro.mobilny.UsosApiModels.progs.Programme
import pl.edu.velvaro.mobilny.UsosApiModels.progs.StudentProgramme
import pl.edu.velvaro.mobilny.UsosApiModels.registrations.RegistrationRound
import pl.edu.velvaro.mobilny.UsosApiModels.registrations.TokenRegistrationRound
import pl.edu.velvaro.mobilny.UsosApiModels.surveys.Survey
import pl.edu.velvaro.mobilny.UsosApiModels.theses.DiplomaExamReport
import pl.edu.velvaro.mobilny.UsosApiModels.tt.ClassgroupDate
import pl.edu.velvaro.mobilny.UsosApiModels.tt.Timetable
import pl.edu.velvaro.mobilny.UsosApiModels.tt.TimetableCourseEdition
import pl.edu.velvaro.mobilny.UsosApiModels.users.User
import pl.edu.velvaro.mobilny.UsosApiModels.users.UsersSearch

import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Retrofit builds the implementation at runtime when the interface is passed to Retrofit.create.
 * The paths have no leading slash, so each resolves relative to the configured base URL and keeps
 * any path segment that URL ends with. Because these are suspend functions, cancelling the calling
 * coroutine also cancels the underlying HTTP call.
 */
interface UsosApiService {
    @FormUrlEncoded
    @POST("services/attendance/group")
    suspend fun attendanceGroup(
        @FieldMap params: Map<String, String>
    ): List<AttendanceList>

    /**
     * Declaring String as the return type hands the caller the body as text. Nothing here inspects
     * it, so any success or error marker inside a 2xx reply has to be checked by the caller.
     */
    @FormUrlEncoded
    @POST("services/attendance/change_list_mode")
    suspend fun changeAttendanceListMode(
        @FieldMap params: Map<String, String>
    ): String

    /**
     * This and the next three crstests change_* endpoints share one signature and one String
     * result and differ only in path. The path alone selects which node kind is changed, so
     * calling the wrong method cannot be caught at compile time.
     */
    @FormUrlEncoded
    @POST("services/crstests/change_folder_node_properties")
    suspend fun changeTestFolderNodeProperties(
        @FieldMap params: Map<String, String>
    ): String

    @FormUrlEncoded
    @POST("services/crstests/change_grade_node_properties")
    suspend fun changeTestGradeNodeProperties(
        @FieldMap params: Map<String, String>
    ): String

    @FormUrlEncoded
    @POST("services/crstests/change_root_node_properties")
    suspend fun changeTestRootNodeProperties(
        @FieldMap params: Map<String, String>
    ): String

    @FormUrlEncoded
    @POST("services/crstests/change_task_node_properties")
    suspend fun changeTestTaskNodeProperties(
        @FieldMap params: Map<String, String>
    ): String

    /**
     * The result is returned as raw text, the same way as the other String-returning POSTs.
     */
    @FormUrlEncoded
    @POST("services/payments/choose_installment_plan")
    suspend fun chooseInstallmentPlan(
        @FieldMap params: Map<String, String>
    ): String

    /**
     * The Map<String, String> result requires the reply to be a flat object whose values are all
     * strings. A nested object or a number would fail conversion, and the suspend call would throw
     * instead of returning.
     */
    @FormUrlEncoded
    @POST("services/attendance/create_attendance_list")
    suspend fun createAttendanceList(
        @FieldMap params: Map<String, String>
    ): Map<String, String>

    /**
     * This decodes into the same flat Map<String, String> shape as createAttendanceList, so the
     * same conversion rule applies to its reply.
     */
    @FormUrlEncoded
    @POST("services/attendance/create_from_tt")
    suspend fun createAttendanceListFromTt(
        @FieldMap params: Map<String, String>
    ): Map<String, String>

    @FormUrlEncoded
    @POST("services/attendance/delete_list")
    suspend fun deleteAttendanceList(
        @FieldMap params: Map<String, String>
    ): String

    @FormUrlEncoded
    @POST("services/surveys/fill_out2")
    suspend fun fillSurvey(
        @FieldMap params: Map<String, String>
    ): String

    /**
     * The reply is decoded into a typed RequestAccessCodeResponse rather than text.
     */
    @FormUrlEncoded
    @POST("services/adm_documents/generate_code")
    suspend fun generateCodeForAdmDoc(
        @FieldMap params: Map<String, String>
    ): RequestAccessCodeResponse

    /**
     * The oauth replies here and in getRequestToken and revokeCurrentAccessToken are returned as
     * plain Strings. Extracting any token or secret fields from the body is up to the caller.
     */
    @FormUrlEncoded
    @POST("services/oauth/access_token")
    suspend fun getAccessToken(
        @FieldMap params: Map<String, String>
    ): String

    @FormUrlEncoded
    @POST("services/adm_documents/user_documents")
    suspend fun getAdministrativeDocuments(
        @FieldMap params: Map<String, String>
    ): List<AdministrativeDocument>

    @FormUrlEncoded
    @POST("services/apisrv/installation")
    suspend fun getApiInstallationInfo(
        @FieldMap params: Map<String, String>
    ): Apisrv

    @FormUrlEncoded
    @POST("services/news/article")
    suspend fun getArticle(
        @FieldMap params: Map<String, String>
    ): Article

    @FormUrlEncoded
    @POST("services/attendance/attendance")
    suspend fun getAttendance(
        @FieldMap params: Map<String, String>
    ): List<Attendance>

    /**
     * This method decodes a single Building. buildings2 decodes a map keyed by string, and
     * building_index decodes a list, so the same model comes back in three container shapes
     * depending on the path.
     */
    @FormUrlEncoded
    @POST("services/geo/building2")
    suspend fun getBuilding(
        @FieldMap params: Map<String, String>
    ): Building

    /**
     * For map results, a key the reply does not contain simply gives null from get. Decoding does
     * not check that every requested key came back.
     */
    @FormUrlEncoded
    @POST("services/geo/buildings2")
    suspend fun getBuildings(
        @FieldMap params: Map<String, String>
    ): Map<String, Building>

    @FormUrlEncoded
    @POST("services/geo/building_index")
    suspend fun getBuildingsIndex(
        @FieldMap params: Map<String, String>
    ): List<Building>

    /**
     * An empty array in the reply decodes to an empty list rather than failing.
     */
    @FormUrlEncoded
    @POST("services/calendar/search")
    suspend fun getCalendarEntries(
        @FieldMap params: Map<String, String>
    ): List<CalendarEntry>

    @FormUrlEncoded
    @POST("services/guide/chapter")
    suspend fun getChapter(
        @FieldMap params: Map<String, String>
    ): Chapter

    @FormUrlEncoded
    @POST("services/tt/classgroup_dates2")
    suspend fun getClassgroupDates(
        @FieldMap params: Map<String, String>
    ): List<ClassgroupDate>

    /**
     * This decodes a map from string keys to Classtype models, following the same map pattern as
     * getBuildings.
     */
    @FormUrlEncoded
    @POST("services/courses/classtypes_index")
    suspend fun getClasstypesIndex(
        @FieldMap params: Map<String, String>
    ): Map<String, Classtype>

    @FormUrlEncoded
    @POST("services/csgroups/user")
    suspend fun getCommonUserGroups(
        @FieldMap params: Map<String, String>
    ): List<CustomUserGroup>

    @FormUrlEncoded
    @POST("services/courses/course")
    suspend fun getCourse(
        @FieldMap params: Map<String, String>
    ): Course

    @FormUrlEncoded
    @POST("services/courses/course_edition")
    suspend fun getCourseEdition(
        @FieldMap params: Map<String, String>
    ): CourseEdition

    /**
     * This uses the same path as getGrades but decodes a two-level map ending in lists. Reaching
     * data takes two lookups, as in result[a]?.get(b), which yields a List<ExamReport>, possibly
     * empty. The server reply must fit whichever of the two shapes the chosen method declares.
     */
    @FormUrlEncoded
    @POST("services/examrep/user2")
    suspend fun getCourseGrades2(
        @FieldMap params: Map<String, String>
    ): Map<String, Map<String, List<ExamReport>>>

    @FormUrlEncoded
    @POST("services/courses/search")
    suspend fun getCoursesSearch(
        @FieldMap params: Map<String, String>
    ): CoursesSearch

    @FormUrlEncoded
    @POST("services/courses/units")
    suspend fun getCoursesUnits(
        @FieldMap params: Map<String, String>
    ): Map<String, CourseUnit>

    @FormUrlEncoded
    @POST("services/theses/exam_report")
    suspend fun getDiplomaExamReport(
        @FieldMap params: Map<String, String>
    ): DiplomaExamReport

    /**
     * examrep/exam and examrep2/examrep are different paths that both decode into ExamReport. Code
     * that consumes the result works with either, but the parameters each path expects may differ.
     */
    @FormUrlEncoded
    @POST("services/examrep/exam")
    suspend fun getExam(
        @FieldMap params: Map<String, String>
    ): ExamReport

    /**
     * This and getGraderExams share the List<ExamReport> shape and differ only in path.
     */
    @FormUrlEncoded
    @POST("services/examrep2/examinee")
    suspend fun getExamineeExams(
        @FieldMap params: Map<String, String>
    ): List<ExamReport>

    @FormUrlEncoded
    @POST("services/crstests/examinee")
    suspend fun getExamineeTestsList(
        @FieldMap params: Map<String, String>
    ): List<CourseTest>

    @FormUrlEncoded
    @POST("services/examrep2/examrep")
    suspend fun getExamrep(
        @FieldMap params: Map<String, String>
    ): ExamReport

    @FormUrlEncoded
    @POST("services/exams/search_exams_registrations")
    suspend fun getExamsRegistrations(
        @FieldMap params: Map<String, String>
    ): List<Exam>

    /**
     * Unit here is the imported fac.Unit model, not kotlin.Unit, because an explicit import
     * shadows the default one. This call therefore decodes a map of models. If the import were
     * removed, the type would silently become kotlin.Unit.
     */
    @FormUrlEncoded
    @POST("services/fac/faculties")
    suspend fun getFaculties(
        @FieldMap params: Map<String, String>
    ): Map<String, Unit>

    @FormUrlEncoded
    @POST("services/grades/grade")
    suspend fun getGrade(
        @FieldMap params: Map<String, String>
    ): Grade

    @FormUrlEncoded
    @POST("services/examrep2/grade_type")
    suspend fun getGradeType(
        @FieldMap params: Map<String, String>
    ): GradeType

    @FormUrlEncoded
    @POST("services/examrep2/grader")
    suspend fun getGraderExams(
        @FieldMap params: Map<String, String>
    ): List<ExamReport>

    /**
     * This shares its path with getCourseGrades2 but decodes each inner value as a single
     * CourseGrades object instead of a list.
     */
    @FormUrlEncoded
    @POST("services/examrep/user2")
    suspend fun getGrades(
        @FieldMap params: Map<String, String>
    ): Map<String, Map<String, CourseGrades>>

    @FormUrlEncoded
    @POST("services/groups/group")
    suspend fun getGroup(
        @FieldMap params: Map<String, String>
    ): Group

    @FormUrlEncoded
    @POST("services/groups/user")
    suspend fun getGroupsUser(
        @FieldMap params: Map<String, String>
    ): GroupsUser

    @FormUrlEncoded
    @POST("services/guide/guide")
    suspend fun getGuide(
        @FieldMap params: Map<String, String>
    ): List<Chapter>

    /**
     * Despite returning a list, this uses the same Grade model as getGrade, so the two results can
     * be handled by the same code.
     */
    @FormUrlEncoded
    @POST("services/grades/latest")
    suspend fun getLatestGrade(
        @FieldMap params: Map<String, String>
    ): List<Grade>

    /**
     * This decodes the same List<CourseTest> as getExamineeTestsList, with the path choosing which
     * side's tests are listed.
     */
    @FormUrlEncoded
    @POST("services/crstests/lecturer2")
    suspend fun getLecturerTestsList(
        @FieldMap params: Map<String, String>
    ): List<CourseTest>

    @FormUrlEncoded
    @POST("services/cards/mcard")
    suspend fun getMCard(
        @FieldMap params: Map<String, String>
    ): MCard

    @FormUrlEncoded
    @POST("services/news/search")
    suspend fun getNews(
        @FieldMap params: Map<String, String>
    ): News

    /**
     * This decodes a string-keyed map, the same pattern as getPrimaryGroups' neighbours
     * getProgrammes and getTerms.
     */
    @FormUrlEncoded
    @POST("services/prgroups/primary_groups")
    suspend fun getPrimaryGroups(
        @FieldMap params: Map<String, String>
    ): Map<String, PrimaryGroup>

    @FormUrlEncoded
    @POST("services/progs/programmes")
    suspend fun getProgrammes(
        @FieldMap params: Map<String, String>
    ): Map<String, Programme>

    @FormUrlEncoded
    @POST("services/progs/student")
    suspend fun getProgsStudent(
        @FieldMap params: Map<String, String>
    ): List<StudentProgramme>

    @FormUrlEncoded
    @POST("services/registrations/search_rounds")
    suspend fun getRegistrationRounds(
        @FieldMap params: Map<String, String>
    ): List<RegistrationRound>

    /**
     * The request-token reply is also raw text and is left for the caller to parse.
     */
    @FormUrlEncoded
    @POST("services/oauth/request_token")
    suspend fun getRequestToken(
        @FieldMap params: Map<String, String>
    ): String

    @FormUrlEncoded
    @POST("services/geo/room")
    suspend fun getRoom(
        @FieldMap params: Map<String, String>
    ): Room

    /**
     * This, getTimetable and getTimetableStaff all decode List<Timetable>. A single list renderer
     * can serve all three, with only the path and parameters differing.
     */
    @FormUrlEncoded
    @POST("services/tt/room")
    suspend fun getRoomTimetable(
        @FieldMap params: Map<String, String>
    ): List<Timetable>

    @FormUrlEncoded
    @POST("services/examrep2/examrep_session")
    suspend fun getSession(
        @FieldMap params: Map<String, String>
    ): Session

    /**
     * This returns a list of the same DiplomaExamReport model that getDiplomaExamReport returns
     * singly.
     */
    @FormUrlEncoded
    @POST("services/theses/signable_reports")
    suspend fun getSignableDiplomaExamReports(
        @FieldMap params: Map<String, String>
    ): List<DiplomaExamReport>

    @FormUrlEncoded
    @POST("services/examrep2/student_grade")
    suspend fun getStudentGrade(
        @FieldMap params: Map<String, String>
    ): StudentGrade

    /**
     * This is the list form of getStudentGrade, using the same StudentGrade element type.
     */
    @FormUrlEncoded
    @POST("services/examrep2/student_grades")
    suspend fun getStudentGrades(
        @FieldMap params: Map<String, String>
    ): List<StudentGrade>

    @FormUrlEncoded
    @POST("services/crstests/student_grade")
    suspend fun getStudentTestGrade(
        @FieldMap params: Map<String, String>
    ): StudentTestGrade

    @FormUrlEncoded
    @POST("services/crstests/student_point")
    suspend fun getStudentTestPoint(
        @FieldMap params: Map<String, String>
    ): StudentTestPoint

    /**
     * Unlike the other crstests list calls, this decodes into one UserTests wrapper object rather
     * than a List.
     */
    @FormUrlEncoded
    @POST("services/crstests/participant")
    suspend fun getStudentTestsList(
        @FieldMap params: Map<String, String>
    ): UserTests

    /**
     * node and node2 decode into separate types, TestNode and TestNode2, so code written for one
     * cannot take the result of the other.
     */
    @FormUrlEncoded
    @POST("services/crstests/node")
    suspend fun getStudentTestsNode(
        @FieldMap params: Map<String, String>
    ): TestNode

    @FormUrlEncoded
    @POST("services/crstests/node2")
    suspend fun getStudentTestsNode2(
        @FieldMap params: Map<String, String>
    ): TestNode2

    /**
     * Stats come back as a list, even though they are requested for nodes.
     */
    @FormUrlEncoded
    @POST("services/crstests/node_stats")
    suspend fun getStudentTestsNodeStats(
        @FieldMap params: Map<String, String>
    ): List<TestNodeStats>

    /**
     * The root nodes reuse the TestNode model, keyed by string, so they can share handling with
     * getStudentTestsNode.
     */
    @FormUrlEncoded
    @POST("services/crstests/root_nodes")
    suspend fun getStudentTestsRootNodes(
        @FieldMap params: Map<String, String>
    ): Map<String, TestNode>

    @FormUrlEncoded
    @POST("services/surveys/survey2")
    suspend fun getSurvey(
        @FieldMap params: Map<String, String>
    ): Survey

    /**
     * surveys2 decodes a string-keyed map, while the surveys_about_me2 and surveys_to_fill2 calls
     * decode lists of the same Survey model.
     */
    @FormUrlEncoded
    @POST("services/surveys/surveys2")
    suspend fun getSurveys(
        @FieldMap params: Map<String, String>
    ): Map<String, Survey>

    @FormUrlEncoded
    @POST("services/surveys/surveys_about_me2")
    suspend fun getSurveysAboutMe(
        @FieldMap params: Map<String, String>
    ): List<Survey>

    @FormUrlEncoded
    @POST("services/surveys/surveys_to_fill2")
    suspend fun getSurveysToFill(
        @FieldMap params: Map<String, String>
    ): List<Survey>

    @FormUrlEncoded
    @POST("services/terms/term")
    suspend fun getTerm(
        @FieldMap params: Map<String, String>
    ): Term

    /**
     * The terms endpoints mirror the geo pattern: one Term, a map of Terms, or a list from search.
     */
    @FormUrlEncoded
    @POST("services/terms/terms")
    suspend fun getTerms(
        @FieldMap params: Map<String, String>
    ): Map<String, Term>

    @FormUrlEncoded
    @POST("services/terms/search")
    suspend fun getTermsSearch(
        @FieldMap params: Map<String, String>
    ): List<Term>

    @FormUrlEncoded
    @POST("services/tt/user")
    suspend fun getTimetable(
        @FieldMap params: Map<String, String>
    ): List<Timetable>

    /**
     * This decodes its own TimetableCourseEdition element type, not the shared Timetable.
     */
    @FormUrlEncoded
    @POST("services/tt/course_edition")
    suspend fun getTimetableCourseEdition(
        @FieldMap params: Map<String, String>
    ): List<TimetableCourseEdition>

    @FormUrlEncoded
    @POST("services/tt/staff")
    suspend fun getTimetableStaff(
        @FieldMap params: Map<String, String>
    ): List<Timetable>

    /**
     * This decodes into a separate round type, not the RegistrationRound used by
     * getRegistrationRounds.
     */
    @FormUrlEncoded
    @POST("services/registrations/search_token_rounds")
    suspend fun getTokenRegistrationRounds(
        @FieldMap params: Map<String, String>
    ): List<TokenRegistrationRound>

    /**
     * Creates and sends a message, so repeating it sends a second message.
     */
    @FormUrlEncoded
    @POST("services/mailclient/create_and_send_message")
    suspend fun createAndSendMessage(
        @FieldMap params: Map<String, String>
    ): UmailSendMessageResponse

    /**
     * As in getFaculties, Unit is the imported model. With kotlin.Unit, Retrofit would discard the
     * body and the method would return nothing.
     */
    @FormUrlEncoded
    @POST("services/fac/faculty")
    suspend fun getUnit(
        @FieldMap params: Map<String, String>
    ): Unit

    /**
     * Search results decode into one UnitsSearch wrapper object rather than a bare list.
     */
    @FormUrlEncoded
    @POST("services/fac/search")
    suspend fun getUnitsSearch(
        @FieldMap params: Map<String, String>
    ): UnitsSearch

    /**
     * The user calls return a single User from users/user or a string-keyed map from users/users.
     * A requested key missing from the map gives null rather than an error.
     */
    @FormUrlEncoded
    @POST("services/users/user")
    suspend fun getUser(
        @FieldMap params: Map<String, String>
    ): User

    /**
     * The payments calls decode typed models: lists of accounts, payments or remittances, or a
     * single Payment from getUserPayment.
     */
    @FormUrlEncoded
    @POST("services/payments/user_accounts")
    suspend fun getUserAccounts(
        @FieldMap params: Map<String, String>
    ): List<Account>

    /**
     * This returns all cards as a list, separate from the single MCard returned by getMCard.
     */
    @FormUrlEncoded
    @POST("services/cards/user")
    suspend fun getUserCards(
        @FieldMap params: Map<String, String>
    ): List<Card>

    /**
     * This decodes into one UserCourses wrapper object rather than a list.
     */
    @FormUrlEncoded
    @POST("services/courses/user")
    suspend fun getUserCourses(
        @FieldMap params: Map<String, String>
    ): UserCourses

    @FormUrlEncoded
    @POST("services/payments/payment")
    suspend fun getUserPayment(
        @FieldMap params: Map<String, String>
    ): Payment

    @FormUrlEncoded
    @POST("services/payments/user_payments")
    suspend fun getUserPayments(
        @FieldMap params: Map<String, String>
    ): List<Payment>

    @FormUrlEncoded
    @POST("services/payments/user_remittances")
    suspend fun getUserRemittances(
        @FieldMap params: Map<String, String>
    ): List<Remittance>

    /**
     * This and getUserTestNodesPoints return list forms, while getStudentTestGrade and
     * getStudentTestPoint return single objects of separate types.
     */
    @FormUrlEncoded
    @POST("services/crstests/user_grades")
    suspend fun getUserTestNodesGrades(
        @FieldMap params: Map<String, String>
    ): List<TestGradeObject>

    @FormUrlEncoded
    @POST("services/crstests/user_points")
    suspend fun getUserTestNodesPoints(
        @FieldMap params: Map<String, String>
    ): List<TestPointsObject>

    @FormUrlEncoded
    @POST("services/users/users")
    suspend fun getUsers(
        @FieldMap params: Map<String, String>
    ): Map<String, User>

    @FormUrlEncoded
    @POST("services/users/search2")
    suspend fun getUsersSearch(
        @FieldMap params: Map<String, String>
    ): UsersSearch

    /**
     * The body must decode as a JSON boolean. An empty 2xx body cannot fill the non-null Boolean,
     * so Retrofit throws instead of returning false.
     */
    @FormUrlEncoded
    @POST("services/groups/is_lecturer")
    suspend fun isGroupLecturer(
        @FieldMap params: Map<String, String>
    ): Boolean

    /**
     * Ordering and revoking an mcard both decode OrderRequestStatus, so one status handler can
     * check the outcome of either call.
     */
    @FormUrlEncoded
    @POST("services/cards/make_mcard_order")
    suspend fun makeMCardOrder(
        @FieldMap params: Map<String, String>
    ): OrderRequestStatus

    /**
     * The reply is decoded into a typed SignAndReceiveDocumentResponse.
     */
    @FormUrlEncoded
    @POST("services/adm_documents/receive")
    suspend fun receiveDocument(
        @FieldMap params: Map<String, String>
    ): SignAndReceiveDocumentResponse

    /**
     * Revocation also returns text. Nothing here clears any locally held token, so the caller has
     * to do that.
     */
    @FormUrlEncoded
    @POST("services/oauth/revoke_token")
    suspend fun revokeCurrentAccessToken(
        @FieldMap params: Map<String, String>
    ): String

    @FormUrlEncoded
    @POST("services/cards/revoke_mcard")
    suspend fun revokeMCard(
        @FieldMap params: Map<String, String>
    ): OrderRequestStatus

    /**
     * Statements decode into a list of EventData, which is empty when the reply has no entries.
     */
    @FormUrlEncoded
    @POST("services/events2/search_statements")
    suspend fun searchStatements(
        @FieldMap params: Map<String, String>
    ): List<EventData>

    /**
     * The token value is passed in the map like any other field, and the server's reply is
     * returned as text.
     */
    @FormUrlEncoded
    @POST("services/events/register_fcm_token")
    suspend fun setFCMRegistrationToken(
        @FieldMap params: Map<String, String>
    ): String

    /**
     * This and setTestStudentPoints write through separate paths but both return only text, so
     * callers must read the body to learn the outcome.
     */
    @FormUrlEncoded
    @POST("services/crstests/update_grades")
    suspend fun setTestStudentGrade(
        @FieldMap params: Map<String, String>
    ): String

    @FormUrlEncoded
    @POST("services/crstests/update_points")
    suspend fun setTestStudentPoints(
        @FieldMap params: Map<String, String>
    ): String

    /**
     * Signing returns text, unlike receiveDocument, which decodes into a typed response.
     */
    @FormUrlEncoded
    @POST("services/theses/sign_report")
    suspend fun signDiplomaExamReport(
        @FieldMap params: Map<String, String>
    ): String

    /**
     * The result is a plain String, as with the other update calls.
     */
    @FormUrlEncoded
    @POST("services/attendance/update_attendance")
    suspend fun updateAttendance(
        @FieldMap params: Map<String, String>
    ): String

    /**
     * This writes through the examrep2 path and, like the crstests updates, returns only the raw
     * body.
     */
    @FormUrlEncoded
    @POST("services/examrep2/update_student_grade")
    suspend fun updateGrade(
        @FieldMap params: Map<String, String>
    ): String

}
