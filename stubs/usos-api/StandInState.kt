/*
 * Stand-in for the university API server (stubs/usos-api): its in-memory state.
 * Seeded from seed.json (read from the classpath, or from stubs/usos-api/seed.json), with meeting
 * and deadline dates written relative to today and turned into dates at load time:
 * "@W:D HH:MM" is weekday D (1 = Monday) of the week W weeks from this one, "@+N HH:MM" is N days
 * from today; the time part is optional (then only the date is written).
 */
package stubs.usosapi

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.NullNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.fasterxml.jackson.databind.node.TextNode
import java.io.File
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.temporal.TemporalAdjusters

class StandInState(seed: ObjectNode, val today: LocalDate = LocalDate.now()) {
    val mapper = ObjectMapper()

    init {
        resolveDates(seed)
    }

    val installation = seed["installation"] as ObjectNode
    val consumers: Map<String, String> = seed["consumers"].associate { it["key"].asText() to it["secret"].asText() }
    val signInUserId: String = seed["sign_in_user"].asText()

    val users = byKey(seed, "users") { it["id"].asText() }
    val faculties = byKey(seed, "faculties") { it["id"].asText() }
    val buildings = byKey(seed, "buildings") { it["id"].asText() }
    val terms = byKey(seed, "terms") { it["id"].asText() }
    val courses = byKey(seed, "courses") { it["id"].asText() }
    val editions = byKey(seed, "course_editions") { it["course_id"].asText() + "|" + it["term_id"].asText() }
    val units = byKey(seed, "course_units") { it["id"].asText() }
    val groups = byKey(seed, "groups") { it["course_unit_id"].asText() + "|" + it["group_number"].asText() }
    val attendanceLists = byKey(seed, "attendance_lists") { it["id"].asText() }
    val testNodes = byKey(seed, "test_nodes") { it["id"].asText() }
    val gradeTypes = byKey(seed, "grade_types") { it["id"].asText() }
    val examReports = byKey(seed, "exam_reports") { it["id"].asText() }
    val documents = byKey(seed, "adm_documents") { it["id"].asText() }
    val surveys = byKey(seed, "surveys") { it["id"].asText() }
    val payments = byKey(seed, "payments") { it["id"].asText() }
    val cards = byKey(seed, "cards") { it["id"].asText() }
    val calendar = byKey(seed, "calendar") { it["id"].asText() }

    /** Mail the stand-in "sent": access codes and the users' messages, newest last. */
    val outbox = ArrayList<ObjectNode>()

    private var lastId = 10000

    fun newId(): String = (++lastId).toString()

    fun obj(): ObjectNode = mapper.createObjectNode()
    fun arr(): ArrayNode = mapper.createArrayNode()

    /** Applies a fields selector such as `id|name|lecturers[id|first_name]` to one record. */
    fun select(node: JsonNode, fields: String?): JsonNode =
        if (fields.isNullOrEmpty()) node else pick(node, parseSelector(fields))

    /**
     * When fields is empty, select returns the whole record, whereas the real API's methods return
     * their own default set of fields; a named field that the record lacks comes back as null
     * here, whereas the real API rejects unknown field names.
     */
    private fun pick(node: JsonNode, selector: Map<String, Map<String, Any?>?>): JsonNode = when {
        node.isArray -> arr().apply { node.forEach { add(pick(it, selector)) } }
        node.isObject -> obj().apply {
            for ((name, sub) in selector) {
                val value = node[name] ?: NullNode.instance
                set<JsonNode>(name, if (sub == null) value else pick(value, @Suppress("UNCHECKED_CAST") (sub as Map<String, Map<String, Any?>?>)))
            }
        }
        else -> node
    }

    private fun parseSelector(text: String): Map<String, Map<String, Any?>?> {
        var pos = 0
        fun level(): Map<String, Map<String, Any?>?> {
            val out = LinkedHashMap<String, Map<String, Any?>?>()
            while (pos < text.length) {
                val start = pos
                while (pos < text.length && text[pos] !in "|[]") pos++
                val name = text.substring(start, pos).trim()
                var sub: Map<String, Map<String, Any?>?>? = null
                if (pos < text.length && text[pos] == '[') {
                    pos++
                    sub = level()
                    pos++ // the closing ']'
                }
                if (name.isNotEmpty()) out[name] = sub
                if (pos < text.length && text[pos] == '|') pos++
                else if (pos >= text.length || text[pos] == ']') break
            }
            return out
        }
        return level()
    }

    private fun byKey(seed: ObjectNode, name: String, key: (ObjectNode) -> String): LinkedHashMap<String, ObjectNode> =
        LinkedHashMap<String, ObjectNode>().apply {
            seed[name]?.forEach { put(key(it as ObjectNode), it) }
        }

    private fun resolveDates(node: JsonNode) {
        when (node) {
            is ObjectNode -> node.fields().forEach { entry ->
                val v = entry.value
                if (v is TextNode && v.asText().startsWith("@")) entry.setValue(TextNode(relativeDate(v.asText())))
                else resolveDates(v)
            }
            is ArrayNode -> for (i in 0 until node.size()) {
                val v = node[i]
                if (v is TextNode && v.asText().startsWith("@")) node.set(i, TextNode(relativeDate(v.asText())))
                else resolveDates(v)
            }
        }
    }

    private fun relativeDate(spec: String): String {
        val (day, time) = spec.substring(1).split(' ').let { it[0] to it.getOrNull(1) }
        val date = if (day.startsWith("+") || day.startsWith("-")) today.plusDays(day.toLong())
        else {
            val (week, weekday) = day.split(':').map { it.toLong() }
            today.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY)).plusWeeks(week).plusDays(weekday - 1)
        }
        return if (time == null) date.toString() else "$date $time:00"
    }

    companion object {
        fun load(today: LocalDate = LocalDate.now()): StandInState {
            val mapper = ObjectMapper()
            val stream = StandInState::class.java.getResourceAsStream("/stubs/usos-api/seed.json")
                ?: File("stubs/usos-api/seed.json").inputStream()
            return StandInState(stream.use { mapper.readTree(it) } as ObjectNode, today)
        }
    }
}
