/*
 * Returns the parameterless event for the confirmation code reminder.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object ConfirmationCodeReminderEvents {
    @JvmStatic
    fun confirmationCodeReminder(): AnalyticsEvent = AnalyticEventFirebase("confirmation_code_reminder")
}
