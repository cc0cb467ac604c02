/*
 * Exception with a fixed message for when no calendar exists.
 */
package app.timetable.picker

class NoCalendarException : Exception("You have no calendar")
