/*
 * Seeds a group with one element; its start stays fixed, while its end and element list can
 * change.
 */
package app.schedule.layout

class ElementGroup(element: ScheduleElement) {
    val startDate = element.startDate
    var endDate = element.endDate
    var elements: MutableList<ScheduleElement> = arrayListOf(element)
}
