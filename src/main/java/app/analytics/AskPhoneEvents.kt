/*
 * Builds phone request screen events for showing, moving next and skipping; none carries
 * properties, so the tracker logs each with a null bundle.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object AskPhoneEvents {
    @JvmStatic
    fun askPhoneNext(): AnalyticsEvent = AnalyticEventFirebase("Ask_phone_next_new")

    @JvmStatic
    fun askPhone(): AnalyticsEvent = AnalyticEventFirebase("Ask_phone_new")

    @JvmStatic
    fun askPhoneSkip(): AnalyticsEvent = AnalyticEventFirebase("Ask_phone_skip_new")
}
