/*
 * Builds filter_category_click and stores the chosen category under the value key.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object FilterCategoryEvents {
    @JvmStatic
    fun filterCategoryClick(category: String): AnalyticsEvent = AnalyticEventFirebase("filter_category_click", mapOf("value" to category))
}
