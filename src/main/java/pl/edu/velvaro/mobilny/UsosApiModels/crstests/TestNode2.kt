package pl.edu.velvaro.mobilny.UsosApiModels.crstests

import com.fasterxml.jackson.annotation.JsonIgnore
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.databind.annotation.JsonDeserialize
import pl.edu.velvaro.mobilny.UsosApiModels.LangDict
import pl.edu.velvaro.mobilny.UsosApiModels.courses.CourseEdition
import pl.edu.velvaro.mobilny.UsosApiModels.deserializers.TestNodeTypeDeserializer
import java.io.Serializable
import java.math.BigDecimal

/**
 * A node of a test tree as crstests/node2 returns it, with its whole subtree in subnodesDeep.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TestNode2(
    var id: String? = null,
    var name: LangDict? = null,
    var description: LangDict? = null,
    @JsonDeserialize(using = TestNodeTypeDeserializer::class)
    var type: TestNodeType? = null,
    @JsonProperty("visible_for_students")
    var isVisibleForStudents: Boolean? = null,
    @JsonProperty("subnodes_deep")
    var subnodesDeep: List<TestNode2>? = null,
    @JsonProperty("task_node_details")
    var taskNodeDetails: TestNodePointsDetails? = null,
    @JsonProperty("folder_node_details")
    var folderNodeDetails: TestNodePointsDetails? = null,
    @JsonProperty("grade_node_details")
    var gradeNodeDetails: TestNodeGradeDetails? = null,
    @JsonProperty("course_edition")
    var courseEdition: CourseEdition? = null
) : Serializable {
    /** Lower points limit of a task or folder node; null for other nodes. */
    @get:JsonIgnore
    val minPointsExtractor: BigDecimal?
        get() = (taskNodeDetails ?: folderNodeDetails)?.pointsMin

    /** Upper points limit of a task or folder node; null for other nodes. */
    @get:JsonIgnore
    val maxPointsExtractor: BigDecimal?
        get() = (taskNodeDetails ?: folderNodeDetails)?.pointsMax

    /** Students' points of a task or folder node; empty for other nodes. */
    @get:JsonIgnore
    val studentsPointsExtractor: List<StudentTestPoint>
        get() = (taskNodeDetails ?: folderNodeDetails)?.studentsPoints.orEmpty()

    /** One student's points (task or folder node) or grade symbol (grade node); null when none. */
    fun studentResult(studentId: String): String? =
        studentsPointsExtractor.firstOrNull { it.studentId == studentId }?.points?.toPlainString()
            ?: gradeNodeDetails?.studentsGrade?.firstOrNull { it.studentId == studentId }?.gradeValue?.symbol
}

/**
 * Points limits and students' points of a task or folder node. The extractors in TestNode2 use
 * taskNodeDetails first, so a node carrying both uses only the task details. studentResult prints
 * points with toPlainString, so 1E+1 shows as "10".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TestNodePointsDetails(
    @JsonProperty("points_min")
    var pointsMin: BigDecimal? = null,
    @JsonProperty("points_max")
    var pointsMax: BigDecimal? = null,
    @JsonProperty("students_points")
    var studentsPoints: List<StudentTestPoint>? = null
) : Serializable

/**
 * Grades of a grade node. studentResult reads them only when no points entry matches the student,
 * so a student with both gets the points.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class TestNodeGradeDetails(
    @JsonProperty("students_grade")
    var studentsGrade: List<StudentTestGrade>? = null
) : Serializable
