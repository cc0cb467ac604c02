package app.schedule.layout

import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min
import usos.util.toMinutes

// timeline divided into slots, represents a 2D structure (dims: X=time, Y=width)
class TimelineGrid(
    // time range covered by timeline
    start: Int, // minutes
    end: Int, // minutes

    val slotsPerHour: Int, // number of slots in an hour
    initialWidth: Float // initial width for each slot
) {
    class Slot(var value: Float = 0f)

    // length of a single slot in minutes
    val slotMinutes = 60 / slotsPerHour

    /**
     * Start is rounded down to the hour, then advanced slot by slot while the next slot boundary
     * is still at or before start.
     */
    val startMinute = ((start / 60) * 60).let {
        var slotStart = it
        while (toMinutes(slotStart, 0, slotMinutes) < start)
            slotStart = toMinutes(slotStart, 0, slotMinutes)
        slotStart
    }
    /**
     * End is rounded down to the hour, then advanced until it reaches or passes end, so the last
     * partial slot is included.
     */
    val endMinute = ((end / 60) * 60).let {
        var slotEnd = it
        while (slotEnd < end)
            slotEnd = toMinutes(slotEnd, 0, slotMinutes)
        slotEnd
    }

    /**
     * Null means stale; addValueRepartition clears it when any slot value rises.
     */
    private var cachedSums: List<Float>? = null

    // solution for overlapping element problem
    // each element, when added a timeline takes/demands width from a timeline, in its range (start-end).
    // other elements demand width as well. each slot keeps the largest demand made on it.
    // with a timeline calculated this way, each element width is proportional to demand in its time range.

    var slots: List<Slot> = mutableListOf<Slot>().apply {
        var slotStart = startMinute
        while (slotStart < endMinute) {
            add(Slot(initialWidth))
            slotStart = toMinutes(slotStart, 0, slotMinutes)
        }
    }

    // returns accumulating sum of slot values. each index of the list corresponds do
    // ths respective slot and has the sum of all the previous slots (including the slot itself)
    val cumulativeSums: List<Float>
        get() {
            // Sums are rebuilt lazily only after an invalidation, e.g. values 1,2,3 give 1,3,6.
            if (cachedSums == null) {
                val sums = slots.map { it.value }.toMutableList()
                for (i in 1 until sums.size)
                    sums[i] = sums[i - 1] + sums[i]
                cachedSums = sums
            }
            return cachedSums!!
        }

    // adds value to slots in time range
    fun addValueRepartition(from: Int, to: Int, newValue: Float) {

        // find slots that the range (from..to) covers (including partially)
        val startSlot = floor(max(from - startMinute, 0).toFloat() / slotMinutes).toInt()
        // Clamped to slots.size so a range past endMinute touches no missing slot.
        val endSlot = min(ceil(max(to - startMinute, 0).toFloat() / slotMinutes).toInt(), slots.size)

        val duration = to - from
        // Empty or reversed ranges add nothing and leave the cache intact.
        if (duration <= 0)
            return

        // spread the new value evenly over the range; slots holding less than that share are raised to it
        val newSlotValue = newValue / (duration.toFloat() / slotMinutes)
        for (i in startSlot until endSlot) {
            val slot = slots[i]
            val oldValue = slot.value
            // Each slot keeps the maximum demand; smaller values never lower it.
            val diff = if (oldValue < newSlotValue) {
                slot.value = newSlotValue
                newSlotValue - oldValue
            } else
                0f
            if (diff != 0f)
                cachedSums = null // invalidate cachedSums, will recalculate on next access
        }
    }

    /**
     * Returns the cumulative width up to time, interpolating inside the slot that contains it.
     */
    fun valueAt(time: Int): Float {
        val localMinute = time - startMinute
        val fraction = localMinute.mod(slotMinutes)
        // Index of the last whole slot before time; -1 when time lies in the first slot.
        val lastFullSlot = (floor(localMinute.toFloat() / slotMinutes) - 1).toInt()
        val previousSum = if (lastFullSlot < 0)
            0f
        else if (lastFullSlot < cumulativeSums.size)
            cumulativeSums[lastFullSlot]
        else
            cumulativeSums.lastOrNull() ?: 0f
        // Times before the grid or beyond the last slot add no partial share.
        return previousSum + if (lastFullSlot < -1 || lastFullSlot + 1 >= slots.size)
            0f
        else
            (fraction.toFloat() / slotMinutes) * slots[lastFullSlot + 1].value
    }
}
