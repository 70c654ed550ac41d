/*
 * Creates push screen events for the window, agreeing and skipping, all of them without
 * properties.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object PushEvents {
    @JvmStatic
    fun pushAgreement(): AnalyticsEvent = AnalyticEventFirebase("Push_agreement_new")

    @JvmStatic
    fun pushWindow(): AnalyticsEvent = AnalyticEventFirebase("Push_window_new")

    @JvmStatic
    fun pushSkip(): AnalyticsEvent = AnalyticEventFirebase("Push_skip_new")
}
