/*
 * Returns the parameterless event logged when purchase history is viewed.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object PurchaseHistoryEvents {
    @JvmStatic
    fun purchaseHistoryViewed(): AnalyticsEvent = AnalyticEventFirebase("purchase_history_viewed")
}
