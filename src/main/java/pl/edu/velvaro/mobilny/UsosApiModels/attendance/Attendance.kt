/*
 * Pairs a student with one attendance mode and an optional comment, all nullable and read from
 * JSON.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.attendance

import com.fasterxml.jackson.annotation.JsonProperty

import java.io.Serializable

import pl.edu.velvaro.mobilny.UsosApiModels.users.User

data class Attendance(
        val student: User? = null,

        @JsonProperty("attendance_mode")
        val attendanceMode: AttendanceMode? = null,

        val comment: String? = null
) : Serializable
