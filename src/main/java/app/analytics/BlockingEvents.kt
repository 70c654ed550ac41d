/*
 * Creates events for a blocked card and for disagreeing with the terms; both are logged without
 * parameters.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object BlockingEvents {
    @JvmStatic
    fun cardBlocked(): AnalyticsEvent = AnalyticEventFirebase("card_blocked")

    @JvmStatic
    fun termsDisagreed(): AnalyticsEvent = AnalyticEventFirebase("terms_disagreed")
}
