package app.mobile.client.ui.tests.list

import pl.edu.velvaro.mobilny.UsosApiModels.crstests.TestNodeType
import java.math.BigDecimal

/** A row of the test tree screen. */
sealed interface TestNodeItem

/**
 * The current node: its title, extra lines (a line shows when neither of its pair is null),
 * points limits and, for the chart, the students' points.
 */
class TestNodeHeader(
    val nodeId: String?,
    val title: String,
    val courseId: String?,
    val termId: String?,
    val additionalLines: List<Pair<String?, String?>>,
    val maxPoints: BigDecimal,
    val minPoints: BigDecimal,
    val isVisible: Boolean,
    val studentsPoints: List<BigDecimal> = listOf()
) : TestNodeItem

/** A subnode; [studentResults] holds each student's points or grade by student id. */
class TestNodeChild(
    val id: String?,
    val rootId: String,
    val name: String,
    val isVisible: Boolean,
    val type: TestNodeType,
    val studentResults: (String) -> String? = { null }
) : TestNodeItem
