/*
 * Carries an event name and optional parameters, which FirebaseAnalyticsTracker reads through
 * eventName and properties to log the event.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

data class AnalyticEventFirebase(
    private val event: String = "",
    val properties: Map<String, Any>? = null
) : AnalyticsEvent {
    override val eventName: String = event
    private val label: String = ""
}
