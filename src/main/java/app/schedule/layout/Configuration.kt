/*
 * Immutable settings: optional default start and end, plus hour counts and maximums before and
 * after.
 */
package app.schedule.layout

data class Configuration(
    val defaultStart: Int? = null,
    val defaultEnd: Int? = null,
    val hoursBefore: Int = 1,
    val hoursAfter: Int = 1,
    val maxHoursBefore: Int = 0,
    val maxHoursAfter: Int = 3
)
