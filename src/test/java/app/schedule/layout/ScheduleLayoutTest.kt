/*
 * Tests three things: the timeline grid's per-slot maximum and its interpolation,
 * first-free-column reuse in GroupLayout, and HourGrid's alignment to whole hours.
 */
package app.schedule.layout

import org.junit.Assert.assertEquals
import org.junit.Test

class ScheduleLayoutTest {
    private class Element(override val startDate: Int, override val endDate: Int) : ScheduleElement {
        /**
         * overlaps answers true for any range, yet the third element is still expected back in
         * column 1.
         */
        override fun overlaps(start: Int?, end: Int?) = true
        override fun compareTo(other: ScheduleElement) = startDate - other.startDate
    }

    @Test
    fun timelineKeepsTheLargestDemandPerSlotAndInterpolates() {
        val grid = TimelineGrid(480, 600, 1, 10f)
        assertEquals(2, grid.slots.size)
        // Two values for the same range leave 30 in the first slot, not 35. The sums 30 and 40
        // mean the second slot adds 10.
        grid.addValueRepartition(480, 540, 30f)
        grid.addValueRepartition(480, 540, 5f)
        assertEquals(listOf(30f, 40f), grid.cumulativeSums)
        // Values are interpolated linearly: 510 lies halfway from 0 to 30, giving 15, and 570 lies
        // halfway from 30 to 40, giving 35.
        assertEquals(15f, grid.valueAt(510))
        assertEquals(30f, grid.valueAt(540))
        assertEquals(35f, grid.valueAt(570))
    }

    @Test
    fun groupLayoutReusesTheFirstFreeColumn() {
        val group = ElementGroup(Element(600, 690)).apply {
            elements.add(Element(630, 720))
            elements.add(Element(700, 760))
            endDate = 760
        }
        val layout = GroupLayout(group)
        assertEquals(listOf(1, 2, 1), layout.calculated.map { it.column })
        assertEquals(2, layout.columnCount)
    }

    @Test
    fun hourGridStartsOnTheWholeHour() {
        val grid = HourGrid(90, 300)
        // A grid from 90 to 300 starts at 60, the whole hour at or before 90, and steps by 60.
        assertEquals(listOf(60, 120, 180, 240), grid.slots.map { it.hours.single() })
        assertEquals(120, grid.slots[0].nextStart())
    }
}
