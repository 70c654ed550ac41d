/*
 * Splits a non-negative count of seconds into hours, minutes and seconds, and throws
 * IllegalArgumentException for negative input; for example 3725 gives hours 1, remainder 125,
 * minutes 2, seconds 5, so [1, 2, 5].
 */
package app.util2

object DurationUtils {
    fun splitHoursMinutesSeconds(time: Int): Array<Int> {
        require(time >= 0) { "can not be negative" }
        return time.let {
            val hours = it / SECONDS_PER_HOUR
            var remainder = it
            if (hours > 0) {
                remainder -= hours * SECONDS_PER_HOUR
            }
            val minutes = remainder / SECONDS_PER_MINUTE
            val seconds = remainder - minutes * SECONDS_PER_MINUTE
            arrayOf(hours, minutes, seconds)
        }
    }

    private const val SECONDS_PER_HOUR = 3600
    private const val SECONDS_PER_MINUTE = 60
}
