/*
 * Creates name-only events for the PIN window and for the PIN reminder.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object PinWindowEvents {
    @JvmStatic
    fun pinWindow(): AnalyticsEvent = AnalyticEventFirebase("Pin_window_new")

    @JvmStatic
    fun pinReminder(): AnalyticsEvent = AnalyticEventFirebase("Pin_reminder_new")
}
