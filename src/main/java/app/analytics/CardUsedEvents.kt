/*
 * Returns the parameterless card_used event as a new instance on each call.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object CardUsedEvents {
    @JvmStatic
    fun cardUsed(): AnalyticsEvent = AnalyticEventFirebase("card_used")
}
