/*
 * Builds one hour block per step, from startMinutes rounded down to a whole hour up to endMinutes,
 * stepping with advance(1); visibleSlots starts as the full list.
 */
package app.schedule.layout

import usos.util.advance

class HourGrid(startMinutes: Int, endMinutes: Int) {
    class HourBlock(startHour: Int) {
        val hours: MutableList<Int> = arrayListOf(startHour)
        fun nextStart(): Int = (hours.lastOrNull() ?: 0).advance(1)
    }

    val slots: List<HourBlock> = mutableListOf<HourBlock>().apply {
        var start = (startMinutes / 60) * 60
        while (start < endMinutes) {
            add(HourBlock(start))
            start = start.advance(1)
        }
    }
    var visibleSlots: List<HourBlock> = slots
}
