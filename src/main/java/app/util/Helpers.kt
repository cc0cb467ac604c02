package app.util

/**
 * The project's one timestamp helper: the times that cached values are stamped with.
 */
object Helpers {
    /**
     * Wall-clock time in milliseconds since the epoch; it jumps if the device clock is changed.
     */
    fun currentTimestampMs(): Long = System.currentTimeMillis()
}
