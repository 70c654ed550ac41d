/*
 * Creates promotions screen events. bannerOpened and viewSearchResults carry one property each,
 * and the rest carry only a name.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object PromotionsEvents {
    /**
     * A null link gives null properties, so the tracker logs banner_opened with a null bundle
     * instead of a banner_name entry.
     */
    @JvmStatic
    fun bannerOpened(link: String?): AnalyticsEvent = AnalyticEventFirebase("banner_opened", link?.let { mapOf("banner_name" to it) })

    @JvmStatic
    fun promotionsAllOffersSeen(): AnalyticsEvent = AnalyticEventFirebase("promotions_all_offers_seen")

    @JvmStatic
    fun promotionsBannerSwipe(): AnalyticsEvent = AnalyticEventFirebase("promotions_banner_swipe")

    @JvmStatic
    fun promotionsFilterClick(): AnalyticsEvent = AnalyticEventFirebase("promotions_filter_click")

    @JvmStatic
    fun promotionsOfferClick(): AnalyticsEvent = AnalyticEventFirebase("promotions_offer_click")

    @JvmStatic
    fun viewSearchResults(searchTerm: String): AnalyticsEvent = AnalyticEventFirebase("view_search_results", mapOf("search_term" to searchTerm))
}
