/*
 * Identifies a group by course unit and group number; equality uses both, and Serializable lets it
 * travel in Bundle arguments.
 */
package app.attendance.ui

import java.io.Serializable

data class GroupId(val courseUnitId: String, val groupNumber: String):Serializable
