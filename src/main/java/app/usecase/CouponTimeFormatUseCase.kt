package app.usecase

/** Splits a coupon's remaining seconds into hours, minutes and seconds for the countdown. */
class CouponTimeFormatUseCase {

    /**
     * Returns [hours, minutes, seconds]; a negative input counts as zero.
     */
    fun format(secondsLeft: Int): List<Int> {
        val total = secondsLeft.coerceAtLeast(0)
        return listOf(total / 3600, total % 3600 / 60, total % 60)
    }
}
