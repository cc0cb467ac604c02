/*
 * Exception with a fixed message for a cancelled date pick dialog.
 */
package app.timetable.picker

class DatePickCancelledException : Exception("Date Pick Dialog cancelled")
