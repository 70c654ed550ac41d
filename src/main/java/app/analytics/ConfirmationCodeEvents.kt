/*
 * Creates confirmation code events for the plain screen, the screen reached after a reminder, an
 * error and closing that error. All of them carry only a name, so the tracker logs each with a
 * null bundle.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object ConfirmationCodeEvents {
    @JvmStatic
    fun confirmationCode(): AnalyticsEvent = AnalyticEventFirebase("confirmation_code_new")

    @JvmStatic
    fun confirmationCodeAfterReminder(): AnalyticsEvent = AnalyticEventFirebase(
        event = "confirmation_code_after_reminder_new"
    )

    @JvmStatic
    fun confirmationCodeError(): AnalyticsEvent = AnalyticEventFirebase(
        event = "confirmation_code_error"
    )

    @JvmStatic
    fun confirmationCodeErrorClose(): AnalyticsEvent = AnalyticEventFirebase("confirmation_code_error_close")
}
