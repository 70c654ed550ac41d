/*
 * Returns a new event for the app terms screen that has no properties.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object AppTermsEvents {
    @JvmStatic
    fun appTerms(): AnalyticsEvent = AnalyticEventFirebase("App_terms_new")
}
