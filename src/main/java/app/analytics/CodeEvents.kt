/*
 * Creates code entry screen events for going back, entering a code and asking for a resend, none
 * of them with properties.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object CodeEvents {
    @JvmStatic
    fun codeBack(): AnalyticsEvent = AnalyticEventFirebase("Code_back_new")

    @JvmStatic
    fun codeInput(): AnalyticsEvent = AnalyticEventFirebase("Code_input_new")

    @JvmStatic
    fun codeResend(): AnalyticsEvent = AnalyticEventFirebase("Code_resend_new")
}
