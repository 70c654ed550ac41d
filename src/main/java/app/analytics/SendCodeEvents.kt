/*
 * Creates send code screen events for going back, email, help, phone and the screen itself. All of
 * them carry only a name and cover the same actions as PinReminderSendCodeEvents, without the
 * PIN_reminder_ prefix.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object SendCodeEvents {
    @JvmStatic
    fun sendCodeBack(): AnalyticsEvent = AnalyticEventFirebase("Send_code_back_new")

    @JvmStatic
    fun sendCodeEmail(): AnalyticsEvent = AnalyticEventFirebase(
        event = "Send_code_email_new"
    )

    @JvmStatic
    fun sendCodeHelp(): AnalyticsEvent = AnalyticEventFirebase("Send_code_help_new")

    @JvmStatic
    fun sendCode(): AnalyticsEvent = AnalyticEventFirebase("Send_code_new")

    @JvmStatic
    fun sendCodePhone(): AnalyticsEvent = AnalyticEventFirebase("Send_code_phone_new")
}
