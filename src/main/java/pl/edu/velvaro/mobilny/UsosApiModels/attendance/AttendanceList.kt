/*
 * Describes one attendance list and records, through TimestampedValue, when it was last updated.
 */
package pl.edu.velvaro.mobilny.UsosApiModels.attendance

import app.viewmodel.TimestampedValue

import pl.edu.velvaro.mobilny.UsosApiModels.users.User

import app.util.Helpers

/**
 * Unless one is passed in, the timestamp is taken when the object is built.
 */
data class AttendanceList(
        val id: String,
        val date: String,
        val mode: AttendanceListMode,
        val owner: User? = null,

        override var lastUpdateTimestampMs: Long = Helpers.currentTimestampMs()
) : TimestampedValue
