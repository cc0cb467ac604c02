/*
 * Checks how GroupLayout assigns columns inside one ElementGroup, using a minimal ScheduleElement
 * with half-open overlap.
 */
package app.schedule.layout

import org.junit.Assert.assertEquals
import org.junit.Test

class GroupLayoutTest {
    private data class Span(override val startDate: Int, override val endDate: Int) : ScheduleElement {
        /**
         * Spans that only touch, such as 0–10 and 10–20, do not overlap, and a null bound is open.
         */
        override fun overlaps(start: Int?, end: Int?) =
            (end == null || startDate < end) && (start == null || endDate > start)

        override fun compareTo(other: ScheduleElement) = startDate.compareTo(other.startDate)
    }

    /**
     * Starts the group from the first span, then replaces its elements and end date with those of
     * all spans.
     */
    private fun layout(vararg spans: Span) = GroupLayout(ElementGroup(spans.first()).apply {
        elements = spans.toMutableList()
        endDate = spans.maxOf { it.endDate }
    })

    @Test
    fun overlappingElementsGoSideBySideAndFreedColumnsAreReused() {
        val result = layout(Span(0, 10), Span(5, 15), Span(12, 20), Span(13, 14))

        // 0–10 takes column 1. 5–15 overlaps it and takes column 2. 12–20 starts after column 1 is
        // free, so it reuses 1. 13–14 overlaps both 5–15 and 12–20, so it needs column 3.
        assertEquals(listOf(1, 2, 1, 3), result.calculated.map { it.column })
        assertEquals(3, result.columnCount)
        assertEquals(0, result.startDate)
        assertEquals(20, result.endDate)
    }

    @Test
    fun elementStartingWhereAnotherEndsTakesTheSameColumn() {
        val result = layout(Span(0, 10), Span(10, 20))

        assertEquals(listOf(1, 1), result.calculated.map { it.column })
        assertEquals(1, result.columnCount)
    }
}
