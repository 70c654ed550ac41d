/*
 * Builds system_notification and stores the given message under the message key.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object SystemNotificationEvents {
    @JvmStatic
    fun systemNotification(message: String): AnalyticsEvent = AnalyticEventFirebase("system_notification", mapOf("message" to message))
}
