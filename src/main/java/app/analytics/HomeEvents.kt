/*
 * Creates home screen analytics events. Most of them carry only a name. mpBalanceChecked and the
 * three club events each attach one property, which FirebaseAnalyticsTracker copies into its
 * Bundle according to the value's runtime type.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object HomeEvents {
    /**
     * The balance stays a Long, so the tracker stores it with putLong; for example, 250L becomes
     * mp_balance = 250 in the Bundle.
     */
    @JvmStatic
    fun mpBalanceChecked(maximaMoney: Long): AnalyticsEvent = AnalyticEventFirebase("mp_balance_checked", mapOf("mp_balance" to maximaMoney))

    @JvmStatic
    fun homeAppOffersSeen(): AnalyticsEvent = AnalyticEventFirebase("home_app_offers_seen")

    @JvmStatic
    fun homeAppOffersShown(): AnalyticsEvent = AnalyticEventFirebase("home_app_offers_shown")

    @JvmStatic
    fun homeBirthdayClick(): AnalyticsEvent = AnalyticEventFirebase("home_birthday_click")

    @JvmStatic
    fun homeBirthdayShow(): AnalyticsEvent = AnalyticEventFirebase("home_birthday_show")

    /**
     * The club name goes under the value key, and the click event and both show events share this
     * key, so only the event name tells them apart.
     */
    @JvmStatic
    fun homeClubClick(name: String): AnalyticsEvent = AnalyticEventFirebase("home_club_click", mapOf("value" to name))

    /**
     * Active and inactive show events use separate event names rather than a property flag.
     */
    @JvmStatic
    fun homeClubShowActive(name: String): AnalyticsEvent = AnalyticEventFirebase("home_club_show_active", mapOf("value" to name))

    @JvmStatic
    fun homeClubShowInactive(name: String): AnalyticsEvent = AnalyticEventFirebase("home_club_show_inactive", mapOf("value" to name))

    @JvmStatic
    fun homeGameClick(): AnalyticsEvent = AnalyticEventFirebase("home_game_click")

    @JvmStatic
    fun homeGameShow(): AnalyticsEvent = AnalyticEventFirebase("home_game_show")

    @JvmStatic
    fun homeMmSumClick(): AnalyticsEvent = AnalyticEventFirebase("home_mm_sum_click")

    @JvmStatic
    fun personalOfferToastShow(): AnalyticsEvent = AnalyticEventFirebase("personal_offer_toast_show")

    @JvmStatic
    fun homeRecommendedSeen(): AnalyticsEvent = AnalyticEventFirebase("home_recommended_seen")

    @JvmStatic
    fun homeRecommendedShow(): AnalyticsEvent = AnalyticEventFirebase("home_recommended_show")

    @JvmStatic
    fun homeSavedSumClick(): AnalyticsEvent = AnalyticEventFirebase("home_saved_sum_click")

    @JvmStatic
    fun homeAdditionalSavingCouponClick(): AnalyticsEvent = AnalyticEventFirebase("home_additional_saving_coupon_click")

    @JvmStatic
    fun homeAdditionalSavingCouponShown(): AnalyticsEvent = AnalyticEventFirebase("home_additional_saving_coupon_shown")

    /**
     * Pairs with homeSpecialOffersShown below; each is a distinct name-only event, and the string
     * must match exactly, with notshown written as one word.
     */
    @JvmStatic
    fun homeSpecialOffersNotShown(): AnalyticsEvent = AnalyticEventFirebase("home_special_offers_notshown")

    @JvmStatic
    fun homeSpecialOffersShown(): AnalyticsEvent = AnalyticEventFirebase("home_special_offers_shown")
}
