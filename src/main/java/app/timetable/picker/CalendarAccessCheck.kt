/*
 * Exposes one flag that tells whether calendar access is currently held.
 */
package app.timetable.picker

interface CalendarAccessCheck {
    val hasAccess: Boolean
}
