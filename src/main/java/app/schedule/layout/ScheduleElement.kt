package app.schedule.layout

// element has an associated time range
interface ScheduleElement : Comparable<ScheduleElement> {
    val startDate: Int
    val endDate: Int

    /**
     * Both bounds are nullable, so callers may test against an open range.
     */
    fun overlaps(start: Int?, end: Int?): Boolean
}
