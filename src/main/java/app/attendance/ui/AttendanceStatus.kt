/*
 * Enumerates five attendance states, from present to absent.
 */
package app.attendance.ui

enum class AttendanceStatus {
    PRESENT,
    INTRAMURAL,
    REMOTE,
    JUSTIFIED,
    ABSENT,
}
