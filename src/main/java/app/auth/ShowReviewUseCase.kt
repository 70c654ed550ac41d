package app.auth

/** Token-expiry check for the token expiration times the account stores (epoch millis). */
object ShowReviewUseCase {
    /**
     * True when [expiration] has passed or falls within [leewayMs] from now. A missing expiration
     * (stored as 0) therefore counts as expired.
     */
    @JvmStatic
    fun isExpired(leewayMs: Long, expiration: Long): Boolean =
        System.currentTimeMillis() + leewayMs >= expiration
}
