/*
 * Creates the events for the PIN reminder send code screen: going back, email, help, phone and the
 * screen itself. They mirror SendCodeEvents but use the PIN_reminder_ prefix, and none of them
 * carries properties.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object PinReminderSendCodeEvents {
    @JvmStatic
    fun pinReminderSendCodeBack(): AnalyticsEvent = AnalyticEventFirebase(event = "PIN_reminder_send_code_back_new")

    @JvmStatic
    fun pinReminderSendCodeEmail(): AnalyticsEvent = AnalyticEventFirebase(
        event = "PIN_reminder_send_code_email_new"
    )

    @JvmStatic
    fun pinReminderSendCodeHelp(): AnalyticsEvent = AnalyticEventFirebase("PIN_reminder_send_code_help_new")

    @JvmStatic
    fun pinReminderSendCode(): AnalyticsEvent = AnalyticEventFirebase("PIN_reminder_send_code_new")

    @JvmStatic
    fun pinReminderSendCodePhone(): AnalyticsEvent = AnalyticEventFirebase("PIN_reminder_send_code_phone_new")
}
