/*
 * Creates phone entry screen events for the screen, for moving next and for enterPhoneEmail, each
 * without properties.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object EnterPhoneEvents {
    @JvmStatic
    fun enterPhoneEmail(): AnalyticsEvent = AnalyticEventFirebase("Enter_phone_email_new")

    @JvmStatic
    fun enterPhoneNext(): AnalyticsEvent = AnalyticEventFirebase("Enter_phone_next_new")

    @JvmStatic
    fun enterPhone(): AnalyticsEvent = AnalyticEventFirebase("Enter_phone_new")
}
