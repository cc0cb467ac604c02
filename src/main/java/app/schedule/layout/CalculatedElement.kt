package app.schedule.layout

// element has a position in a timeline
data class CalculatedElement(
    val element: ScheduleElement,
    val column: Int
)
