/*
 * Coupon countdown data: seconds remaining and the expiry moment, both nullable.
 */
package lt.telrimex.aciu.model.response

import java.util.Date

data class CouponCountDownResponse(
    val timeRemainingInSeconds: Long?, val activeUntil: Date?
)
