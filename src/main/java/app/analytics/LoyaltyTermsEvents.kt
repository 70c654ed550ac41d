/*
 * Creates loyalty terms screen events for the screen and for agreeing, both without properties.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object LoyaltyTermsEvents {
    @JvmStatic
    fun loyaltyTermsAgree(): AnalyticsEvent = AnalyticEventFirebase("Loyalty_terms_agree_new")

    @JvmStatic
    fun loyaltyTerms(): AnalyticsEvent = AnalyticEventFirebase("Loyalty_terms_new")
}
