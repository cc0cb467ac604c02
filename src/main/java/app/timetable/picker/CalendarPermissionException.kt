/*
 * Exception with a fixed message for a missing calendar permission.
 */
package app.timetable.picker

class CalendarPermissionException : Exception("Calendar permission not granted")
