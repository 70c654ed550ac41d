/*
 * Returns the parameterless event logged when the card history is viewed.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object CardHistoryEvents {
    @JvmStatic
    fun cardHistoryViewed(): AnalyticsEvent = AnalyticEventFirebase("card_history_viewed")
}
