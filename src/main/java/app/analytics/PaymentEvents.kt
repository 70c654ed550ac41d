/*
 * Creates the add_payment_info and payment_card_added events, each a new instance with only a
 * name.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object PaymentEvents {
    @JvmStatic
    fun addPaymentInfo(): AnalyticsEvent = AnalyticEventFirebase("add_payment_info")

    @JvmStatic
    fun paymentCardAdded(): AnalyticsEvent = AnalyticEventFirebase("payment_card_added")
}
