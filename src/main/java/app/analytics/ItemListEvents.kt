/*
 * Both methods log view_item_list and differ only in the item_category property, which is either
 * all-discounts or personal-discounts.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object ItemListEvents {
    @JvmStatic
    fun viewAllDiscountsList(): AnalyticsEvent = AnalyticEventFirebase("view_item_list", mapOf("item_category" to "all-discounts"))

    @JvmStatic
    fun viewPersonalDiscountsList(): AnalyticsEvent = AnalyticEventFirebase("view_item_list", mapOf("item_category" to "personal-discounts"))
}
