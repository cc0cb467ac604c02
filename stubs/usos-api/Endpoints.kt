/*
 * Stand-in for the university API server (stubs/usos-api): one handler per API method that the
 * app's jobs call. Each reads and changes the in-memory StandInState, so later calls see changes.
 */
package stubs.usosapi

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.NullNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.random.Random

class Endpoints(private val s: StandInState) {
    private val dateTime = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

    /**
     * The download handlers (get_upo, get_upd and blobbox/get) answer with a one-line text that
     * names the document. The real server returns the stored file instead.
     */
    val handlers: Map<String, (Call) -> JsonNode> = mapOf(
        "services/users/user" to { c -> c.pick(user(c.opt("user_id") ?: c.user())) },
        "services/users/users" to { c -> c.pickEach(c.ids("user_ids").associateWith { s.users[it]?.let(::userView) }) },
        "services/users/search2" to ::searchUsers,
        "services/courses/search" to ::searchCourses,
        "services/fac/search" to ::searchUnits,
        "services/courses/course" to { c -> c.pick(courseView(c.req("course_id"))) },
        "services/courses/course_edition" to { c -> c.pick(editionView(c.req("course_id"), c.req("term_id"))) },
        "services/courses/units" to { c -> c.pickEach(c.ids("unit_ids").associateWith { s.units[it]?.let(::unitView) }) },
        "services/fac/faculty" to { c -> c.pick(facultyView(c.req("fac_id"))) },
        "services/geo/building_index" to ::buildingIndex,
        "services/geo/buildings2" to { c -> c.pickEach(c.ids("building_ids").associateWith { s.buildings[it] }) },
        "services/terms/term" to { c -> c.pick(s.terms[c.req("term_id")] ?: notFound("term_id")) },
        "services/tt/user" to ::userTimetable,
        "services/tt/course_edition" to ::courseTimetable,
        "services/tt/classgroup_dates2" to { c -> c.pick(array(group(c.req("unit_id"), c.req("group_number"))["meetings"].map { meetingView(it) })) },
        "services/groups/group" to { c -> c.pick(groupView(group(c.req("course_unit_id"), c.req("group_number")))) },
        "services/calendar/search" to ::calendarSearch,
        "services/surveys/surveys_to_fill2" to ::surveysToFill,
        "services/surveys/survey2" to { c -> c.pick(surveyView(survey(c), c.user())) },
        "services/surveys/fill_out2" to ::fillSurvey,
        "services/payments/user_payments" to { c -> c.pick(array(s.payments.values.filter { it["user_id"].asText() == c.user() })) },
        "services/attendance/group" to ::attendanceLists,
        "services/attendance/attendance" to { c -> c.pick(array(attendanceEntries(list(c)))) },
        "services/attendance/create_attendance_list" to ::createAttendanceList,
        "services/attendance/create_from_tt" to ::createFromTimetable,
        "services/attendance/change_list_mode" to ::changeListMode,
        "services/attendance/delete_list" to { c -> s.attendanceLists.remove(list(c)["id"].asText()); done() },
        "services/attendance/update_attendance" to ::updateAttendance,
        "services/crstests/examinee" to ::examineeTests,
        "services/crstests/root_nodes" to { c -> c.pickEach(c.ids("node_ids").associateWith { id -> s.testNodes[id]?.takeIf { it["type"].asText() == "root" }?.let { nodeView(it) } }) },
        "services/crstests/node2" to { c -> nodeTree(c, node(c.req("node_id"))) },
        "services/examrep2/examinee" to ::examineeReports,
        "services/examrep2/student_grade" to { c -> c.pick(studentGradeView(report(c), c.req("user_id"))) },
        "services/examrep2/update_student_grade" to ::updateStudentGrade,
        "services/adm_documents/user_documents" to { c -> c.pick(array(s.documents.values.filter { it["user_id"].asText() == c.user() }.map(::documentView))) },
        "services/adm_documents/generate_code" to ::generateCode,
        "services/adm_documents/receive" to ::receiveDocument,
        // Downloads (the app fetches these through the device's download service): the file's text.
        "services/adm_documents/get_upo" to { c -> TextNode("UPO of document ${document(c)["id"].asText()}") },
        "services/adm_documents/get_upd" to { c -> TextNode("UPD of document ${document(c)["id"].asText()}") },
        "services/blobbox/get" to { c -> s.documents.values.find { it["id_blobbox"].asText() == c.req("blob_id") && it["user_id"].asText() == c.user() }?.let { TextNode("Document ${it["id"].asText()}") } ?: notFound("blob_id") },
        "services/mailclient/create_and_send_message" to ::sendMessage,
        "services/cards/user" to { c -> c.pick(array(s.cards.values.filter { it["user_id"].asText() == c.user() })) },
    )

    fun installation(baseUrl: String): JsonNode = s.installation.deepCopy().put("base_url", baseUrl)

    // ---- selection helpers: the `fields` parameter picks from each record ----

    private fun Call.pick(node: JsonNode): JsonNode = s.select(node, opt("fields"))

    private fun Call.pickEach(map: Map<String, JsonNode?>): JsonNode = s.obj().apply {
        map.forEach { (id, v) -> set<JsonNode>(id, if (v == null) NullNode.instance else pick(v)) }
    }

    private fun array(items: Iterable<JsonNode>): ArrayNode = s.arr().apply { items.forEach { add(it) } }

    private fun done(): JsonNode = TextNode("")

    private fun notFound(param: String): Nothing = throw ApiError(400, "Object referenced by $param not found.", "object_not_found")

    // ---- users, courses, units ----

    private fun user(id: String): ObjectNode = userView(s.users[id] ?: notFound("user_id"))

    private fun userView(u: ObjectNode): ObjectNode = u.deepCopy()

    private fun page(c: Call, matches: List<JsonNode>): JsonNode {
        val start = c.opt("start")?.toInt() ?: 0
        val num = c.opt("num")?.toInt() ?: 10
        if (num !in 1..20) throw ApiError(400, "num must be between 1 and 20.", "param_invalid")
        return s.obj().apply {
            set<JsonNode>("items", array(matches.drop(start).take(num)))
            put("next_page", matches.size > start + num)
        }
    }

    /** Every word of the query starts a word of the text, ignoring case. */
    private fun matches(query: String, text: String): Boolean {
        val words = text.lowercase().split(Regex("[\\s,.()-]+"))
        return query.lowercase().split(Regex("\\s+")).filter { it.isNotEmpty() }.all { q -> words.any { it.startsWith(q) } }
    }

    private fun searchUsers(c: Call): JsonNode {
        val query = c.req("query")
        val found = s.users.values.filter { matches(query, "${it["first_name"].asText()} ${it["last_name"].asText()}") }
            .map { s.obj().apply { set<JsonNode>("user", userView(it)); put("match", "${it["first_name"].asText()} ${it["last_name"].asText()}") } }
        return c.pick(page(c, found))
    }

    private fun searchCourses(c: Call): JsonNode {
        val query = c.req("name")
        val found = s.courses.values.filter { matches(query, it["name"]["pl"].asText()) || matches(query, it["name"]["en"].asText()) || it["id"].asText().startsWith(query.uppercase()) }
            .map { s.obj().put("course_id", it["id"].asText()).put("match", it["name"]["pl"].asText()).set<JsonNode>("name", it["name"]) }
        return page(c, found)
    }

    private fun searchUnits(c: Call): JsonNode {
        val query = c.req("query")
        val found = s.faculties.values.filter { matches(query, it["name"]["pl"].asText()) || matches(query, it["name"]["en"].asText()) }
            .map { facultyView(it["id"].asText()).put("match", it["name"]["pl"].asText()) }
        return page(c, found)
    }

    private fun courseView(id: String): ObjectNode = (s.courses[id] ?: notFound("course_id")).deepCopy()

    private fun editionView(courseId: String, termId: String): ObjectNode {
        val e = s.editions["$courseId|$termId"] ?: notFound("course_id")
        return e.deepCopy().apply {
            set<JsonNode>("course_name", s.courses[courseId]!!["name"])
            set<JsonNode>("coordinators", array(e["coordinators"].map { user(it.asText()) }))
            set<JsonNode>("lecturers", array(e["lecturers"].map { user(it.asText()) }))
            set<JsonNode>("course_units_ids", array(s.units.values.filter { it["course_id"].asText() == courseId && it["term_id"].asText() == termId }.map { it["id"] }))
            set<JsonNode>("term", s.terms[termId])
        }
    }

    private fun unitView(u: ObjectNode): ObjectNode = u.deepCopy().apply {
        set<JsonNode>("course_name", s.courses[u["course_id"].asText()]!!["name"])
    }

    private fun facultyView(id: String): ObjectNode {
        val f = s.faculties[id] ?: notFound("fac_id")
        val path = generateSequence(f["parent_id"]?.textValue()) { s.faculties[it]?.get("parent_id")?.textValue() }
            .map { pid -> s.obj().put("id", pid).set<JsonNode>("name", s.faculties[pid]!!["name"]) }.toList().reversed()
        return f.deepCopy().apply { set<JsonNode>("path", array(path)) }
    }

    private fun buildingIndex(c: Call): JsonNode {
        val facIds = c.opt("fac_ids")?.split('|')
        return c.pick(array(s.buildings.values.filter { facIds == null || it["fac_id"].asText() in facIds }))
    }

    // ---- timetable, groups, calendar ----

    private fun group(unitId: String, number: String): ObjectNode = s.groups["$unitId|$number"] ?: notFound("group_number")

    private fun meetingView(m: JsonNode): ObjectNode = m.deepCopy<ObjectNode>().apply {
        set<JsonNode>("building_name", s.buildings[m["building_id"].asText()]?.get("name"))
    }

    private fun activity(g: ObjectNode, m: JsonNode): ObjectNode {
        val unit = s.units[g["course_unit_id"].asText()]!!
        val course = s.courses[unit["course_id"].asText()]!!
        return meetingView(m).apply {
            put("type", "classgroup2")
            set<JsonNode>("name", course["name"])
            put("course_id", course["id"].asText())
            set<JsonNode>("course_name", course["name"])
            set<JsonNode>("classtype_name", unit["classtype_name"])
            put("unit_id", unit["id"].asText())
            put("group_number", g["group_number"].asText())
            put("term_id", unit["term_id"].asText())
        }
    }

    /** Meetings starting in [start, start + days). */
    private fun inRange(c: Call, groups: Collection<ObjectNode>): JsonNode {
        val start = c.opt("start")?.let { LocalDate.parse(it) } ?: s.today
        val end = start.plusDays(c.opt("days")?.toLong() ?: 7)
        val items = groups.flatMap { g -> g["meetings"].filter {
            val day = LocalDate.parse(it["start_time"].asText().substring(0, 10))
            !day.isBefore(start) && day.isBefore(end)
        }.map { activity(g, it) } }.sortedBy { it["start_time"].asText() }
        return c.pick(array(items))
    }

    private fun userTimetable(c: Call): JsonNode {
        val me = c.user()
        return inRange(c, s.groups.values.filter { g -> (g["lecturers"] + g["participants"]).any { it.asText() == me } })
    }

    private fun courseTimetable(c: Call): JsonNode {
        val courseId = c.req("course_id")
        val termId = c.req("term_id")
        return inRange(c, s.groups.values.filter { g ->
            s.units[g["course_unit_id"].asText()]!!.let { it["course_id"].asText() == courseId && it["term_id"].asText() == termId }
        })
    }

    private operator fun JsonNode.plus(other: JsonNode): List<JsonNode> = this.toList() + other.toList()

    private fun groupView(g: ObjectNode): ObjectNode {
        val unit = s.units[g["course_unit_id"].asText()]!!
        return g.deepCopy().apply {
            remove("meetings")
            put("course_id", unit["course_id"].asText())
            set<JsonNode>("course_name", s.courses[unit["course_id"].asText()]!!["name"])
            put("term_id", unit["term_id"].asText())
            put("class_type_id", unit["classtype_id"].asText())
            set<JsonNode>("class_type", unit["classtype_name"])
            set<JsonNode>("lecturers", array(g["lecturers"].map { user(it.asText()) }))
            set<JsonNode>("participants", array(g["participants"].map { user(it.asText()) }))
        }
    }

    private fun calendarSearch(c: Call): JsonNode {
        val from = c.opt("start_date") ?: "0000"
        val to = c.opt("end_date") ?: "9999"
        val faculty = c.opt("faculty_id")
        return c.pick(array(s.calendar.values.filter {
            it["end_date"].asText() >= from && it["start_date"].asText().substring(0, 10) <= to &&
                    (faculty == null || it["faculty_id"].asText() == faculty)
        }))
    }

    // ---- surveys ----

    private fun survey(c: Call): ObjectNode = s.surveys[c.req("survey_id")] ?: notFound("survey_id")

    private fun surveyView(sv: ObjectNode, userId: String): ObjectNode = sv.deepCopy().apply {
        remove("for_users"); remove("answers")
        put("did_i_fill_out", sv["answers"].has(userId))
        put("can_i_fill_out", sv["for_users"].any { it.asText() == userId } && !sv["answers"].has(userId))
        sv["lecturer_id"]?.let { set<JsonNode>("lecturer", user(it.asText())) }
    }

    private fun surveysToFill(c: Call): JsonNode {
        val me = c.user()
        return c.pick(array(s.surveys.values.filter { sv -> sv["for_users"].any { it.asText() == me } && !sv["answers"].has(me) }
            .map { surveyView(it, me) }))
    }

    private fun fillSurvey(c: Call): JsonNode {
        val me = c.user()
        val sv = survey(c)
        if (sv["for_users"].none { it.asText() == me }) throw ApiError(403, "You cannot fill out this survey.", "access_denied")
        if (sv["answers"].has(me)) throw ApiError(400, "This survey is already filled out.", "object_invalid", "already_filled_out")
        val answers = s.mapper.readTree(c.req("answers"))
        for (q in answers.fieldNames()) if (sv["questions"].none { it["id"].asText() == q })
            throw ApiError(400, "Unknown question $q.", "param_invalid")
        (sv["answers"] as ObjectNode).set<JsonNode>(me, answers)
        return done()
    }

    // ---- attendance ----

    private fun list(c: Call): ObjectNode = s.attendanceLists[c.req("list_id")] ?: notFound("list_id")

    private fun listView(l: ObjectNode): ObjectNode = l.deepCopy().apply {
        remove("entries")
        set<JsonNode>("owner", l["owner_id"]?.let { user(it.asText()) })
    }

    private fun attendanceLists(c: Call): JsonNode {
        val unitId = c.req("course_unit_id")
        val number = c.req("group_number")
        group(unitId, number)
        return c.pick(array(s.attendanceLists.values
            .filter { it["course_unit_id"].asText() == unitId && it["group_number"].asText() == number }
            .sortedBy { it["date"].asText() }.map(::listView)))
    }

    private fun attendanceEntries(l: ObjectNode): List<JsonNode> = l["entries"].fields().asSequence().map { (uid, mode) ->
        s.obj().apply {
            set<JsonNode>("student", user(uid))
            set<JsonNode>("attendance_mode", mode)
            set<JsonNode>("comment", NullNode.instance)
        }
    }.toList()

    private fun listMode(c: Call): String = c.req("mode").also {
        if (it !in listOf("intramural", "remote", "hybrid")) throw ApiError(400, "Invalid mode.", "param_invalid")
    }

    private fun newList(g: ObjectNode, date: String, mode: String, owner: String): JsonNode {
        if (g["participants"].isEmpty) throw ApiError(400, "The group has no students.", "object_invalid", "no_students")
        val id = s.newId()
        s.attendanceLists[id] = s.obj().apply {
            put("id", id)
            put("course_unit_id", g["course_unit_id"].asText())
            put("group_number", g["group_number"].asText())
            put("date", date)
            put("mode", mode)
            put("owner_id", owner)
            set<JsonNode>("entries", s.obj().apply { g["participants"].forEach { set<JsonNode>(it.asText(), NullNode.instance) } })
        }
        return s.obj().put("id", id)
    }

    private fun lecturedGroup(c: Call): ObjectNode {
        val g = group(c.req("course_unit_id"), c.req("group_number"))
        if (g["lecturers"].none { it.asText() == c.user() }) throw ApiError(403, "You are not a lecturer of this group.", "access_denied")
        return g
    }

    private fun createAttendanceList(c: Call): JsonNode {
        val g = lecturedGroup(c)
        val date = c.req("date")
        runCatching { LocalDateTime.parse(date, dateTime) }.getOrNull() ?: throw ApiError(400, "Invalid date.", "param_invalid")
        return newList(g, date, listMode(c), c.user())
    }

    /**
     * Lists for the group's meetings held up to the end of today that have none yet (one per
     * meeting, dated at its start); the reply maps each new list's id to its date.
     */
    private fun createFromTimetable(c: Call): JsonNode {
        val g = lecturedGroup(c)
        val mode = listMode(c)
        val taken = s.attendanceLists.values.filter { it["course_unit_id"] == g["course_unit_id"] && it["group_number"] == g["group_number"] }
            .map { it["date"].asText() }
        val meetings = g["meetings"].map { it["start_time"].asText() }
            .filter { it.substring(0, 10) <= s.today.toString() && it !in taken }
        if (meetings.isEmpty()) throw ApiError(400, "No meeting of the group without a list found.", "object_not_found", "meeting_not_found")
        return s.obj().apply { meetings.forEach { date -> put(newList(g, date, mode, c.user())["id"].asText(), date) } }
    }

    private fun changeListMode(c: Call): JsonNode {
        val l = list(c)
        l.put("mode", listMode(c))
        return done()
    }

    private fun updateAttendance(c: Call): JsonNode {
        val l = list(c)
        val student = c.req("user_id")
        val mode = c.req("attendance_mode")
        if (!l["entries"].has(student)) throw ApiError(400, "The student is not on this list.", "param_invalid")
        if (mode !in listOf("intramural", "remote", "justified_absence", "absence", "presence"))
            throw ApiError(400, "Invalid attendance mode.", "param_invalid")
        (l["entries"] as ObjectNode).put(student, mode)
        return done()
    }

    // ---- tests and grades ----

    private fun node(id: String): ObjectNode = s.testNodes[id] ?: notFound("node_id")

    private fun children(id: String) = s.testNodes.values.filter { it["parent_id"]?.asText() == id }

    /** The node with the same fields picked from each node below it, in subnodes_deep. */
    private fun nodeTree(c: Call, n: ObjectNode): JsonNode = (c.pick(nodeView(n)) as ObjectNode).apply {
        val fields = c.opt("fields")
        if (fields == null || has("subnodes_deep")) set<JsonNode>("subnodes_deep", array(children(n["id"].asText()).map { nodeTree(c, it) }))
    }

    private fun nodeView(n: ObjectNode): ObjectNode = n.deepCopy().apply {
        val root = generateSequence(n) { it["parent_id"]?.textValue()?.let(s.testNodes::get) }.last()
        set<JsonNode>("course_edition", editionView(root["course_id"].asText(), root["term_id"].asText()))
        remove(listOf("course_id", "term_id", "students_points", "students_grades", "points_min", "points_max", "points_precision"))
        when (n["type"].asText()) {
            "task", "folder" -> set<JsonNode>("${n["type"].asText()}_node_details", s.obj().apply {
                listOf("points_min", "points_max", "points_precision").forEach { set<JsonNode>(it, n[it]) }
                set<JsonNode>("students_points", array(n["students_points"].fields().asSequence().map { (uid, p) ->
                    s.obj().put("student_id", uid).set<JsonNode>("points", p)
                }.toList()))
            })
            "grade" -> set<JsonNode>("grade_node_details", s.obj().apply {
                set<JsonNode>("students_grade", array(n["students_grades"].fields().asSequence().map { (uid, g) ->
                    s.obj().put("student_id", uid).set<JsonNode>("grade_value", s.gradeTypes[n["grade_type_id"].asText()]!!["values"].first { it["symbol"] == g })
                }.toList()))
            })
        }
    }

    private fun examineeTests(c: Call): JsonNode {
        val student = c.opt("user_id") ?: c.user()
        val roots = s.testNodes.values.filter { it["type"].asText() == "root" }.filter { root ->
            s.groups.values.any { g -> g["participants"].any { it.asText() == student } &&
                    s.units[g["course_unit_id"].asText()]!!.let { it["course_id"] == root["course_id"] && it["term_id"] == root["term_id"] } }
        }
        return c.pick(array(roots.map { root ->
            s.obj().apply {
                set<JsonNode>("root", nodeView(root).apply { remove("course_edition") })
                set<JsonNode>("course_edition", editionView(root["course_id"].asText(), root["term_id"].asText()))
            }
        }))
    }

    private fun report(c: Call): ObjectNode = s.examReports[c.req("examrep_id")] ?: notFound("examrep_id")

    private fun reportView(r: ObjectNode): ObjectNode = r.deepCopy().apply {
        remove("students")
        set<JsonNode>("course_edition", editionView(r["course_id"].asText(), r["term_id"].asText()))
        set<JsonNode>("grade_type", s.gradeTypes[r["grade_type_id"].asText()])
    }

    private fun examineeReports(c: Call): JsonNode {
        val student = c.opt("user_id") ?: c.user()
        return c.pick(array(s.examReports.values.filter { it["students"].has(student) }.map(::reportView)))
    }

    private fun studentGradeView(r: ObjectNode, student: String): ObjectNode {
        val g = r["students"][student] ?: notFound("user_id")
        return g.deepCopy<ObjectNode>().apply {
            set<JsonNode>("student", user(student))
            put("examrep_id", r["id"].asText())
            set<JsonNode>("grade_type", s.gradeTypes[r["grade_type_id"].asText()])
        }
    }

    private fun updateStudentGrade(c: Call): JsonNode {
        val r = report(c)
        val student = c.req("user_id")
        val g = r["students"][student] as? ObjectNode ?: notFound("user_id")
        if (r["graders"].none { it.asText() == c.user() }) throw ApiError(403, "You are not a grader of this report.", "access_denied")
        val symbol = c.opt("value_symbol")
        if (symbol != null && s.gradeTypes[r["grade_type_id"].asText()]!!["values"].none { it["symbol"].asText() == symbol })
            throw ApiError(400, "Invalid grade value.", "param_invalid")
        g.put("value_symbol", symbol)
        c.opt("comment")?.let { g.put("comment", it) }
        g.put("modification_author", c.user())
        g.put("date_modified", LocalDateTime.now().format(dateTime))
        return done()
    }

    // ---- administrative documents, mail, cards ----

    private fun document(c: Call): ObjectNode =
        s.documents[c.req("adm_document_id")]?.takeIf { it["user_id"].asText() == c.user() } ?: notFound("adm_document_id")

    private fun documentView(d: ObjectNode): ObjectNode = d.deepCopy().apply {
        remove(listOf("user_id", "code", "receive_trials"))
    }

    /**
     * The message only goes into the in-memory outbox of StandInState and is never delivered. The
     * real server sends it. This also applies to the access codes from generateCode and to the
     * mails from sendMessage.
     */
    private fun mail(to: String, subject: String, content: String) {
        s.outbox.add(s.obj().put("to", to).put("subject", subject).put("content", content).put("date", LocalDateTime.now().format(dateTime)))
    }

    /** A new access code, sent to the user's address; a new code starts the count of trials again. */
    private fun generateCode(c: Call): JsonNode {
        val d = document(c)
        if (d["actions"].none { it.asText() == "RECEIVE_DOCUMENT" }) throw ApiError(400, "The document cannot be received.", "object_invalid")
        val code = (1..6).map { Random.nextInt(10) }.joinToString("")
        val email = s.users[c.user()]!!["email"].asText()
        d.put("code", code).put("receive_trials", 0)
        mail(email, "Access code", "The access code to document ${d["id"].asText()}: $code")
        return s.obj().put("id", d["id"].asText()).put("email", email).put("date", LocalDateTime.now().format(dateTime))
    }

    private fun receiveDocument(c: Call): JsonNode {
        val d = document(c)
        val code = d["code"]?.textValue()
        val trials = d["receive_trials"]?.asInt() ?: 0
        fun err(trials: Int, pl: String, en: String) = s.obj().put("receive_trials", trials).put("status", "Err")
            .set<JsonNode>("message", s.obj().put("pl", pl).put("en", en))
        if (code == null || trials >= 3) return err(trials, "Przekroczono liczbę prób. Wygeneruj nowy kod.", "Too many tries. Generate a new code.")
        if (c.req("code") != code) {
            d.put("receive_trials", trials + 1)
            return if (trials + 1 >= 3) err(trials + 1, "Przekroczono liczbę prób. Wygeneruj nowy kod.", "Too many tries. Generate a new code.")
            else err(trials + 1, "Niepoprawny kod.", "Wrong code.")
        }
        d.remove("code")
        d.put("delivered_date", LocalDateTime.now().format(dateTime))
        d.set<JsonNode>("status", s.obj().put("pl", "Odebrany").put("en", "Received"))
        d.set<JsonNode>("actions", array(listOf(TextNode("GET_DOCUMENT"), TextNode("GET_UPO"))))
        return s.obj().put("receive_trials", trials).put("status", "OK")
    }

    private fun sendMessage(c: Call): JsonNode {
        val to = c.ids("recipients").map { s.users[it]?.get("email")?.asText() ?: notFound("recipients") }
        val subject = c.req("subject")
        val content = c.req("content")
        val id = s.newId()
        to.forEach { mail(it, subject, content) }
        return s.obj().put("message_id", id)
    }
}
