/*
 * Provides card number entry events for the screen, going back, moving next and scanning; each
 * call builds a new name-only AnalyticEventFirebase, and equal calls give equal data class values.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object CardNumberEvents {
    @JvmStatic
    fun cardNumberBack(): AnalyticsEvent = AnalyticEventFirebase("Card_number_back_new")

    @JvmStatic
    fun cardNumberNext(): AnalyticsEvent = AnalyticEventFirebase("Card_number_next_new")

    @JvmStatic
    fun cardNumber(): AnalyticsEvent = AnalyticEventFirebase("Card_number_new")

    @JvmStatic
    fun cardNumberScan(): AnalyticsEvent = AnalyticEventFirebase("Card_number_scan_new")
}
