/*
 * Supplies the app rules screen events for going back, agreeing, and agreeing then moving next;
 * each call returns a new AnalyticEventFirebase without properties.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object AppRulesEvents {
    @JvmStatic
    fun appRulesBack(): AnalyticsEvent = AnalyticEventFirebase("App_rules_back_new")

    @JvmStatic
    fun appRulesAgreeNext(): AnalyticsEvent = AnalyticEventFirebase("App_rules_agree_next_new")

    @JvmStatic
    fun appRulesAgree(): AnalyticsEvent = AnalyticEventFirebase("App_rules_agree_new")
}
