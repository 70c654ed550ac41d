/*
 * Builds the feedback_form event and passes the given category as its form_category string
 * property.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object FeedbackFormEvents {
    @JvmStatic
    fun feedbackForm(category: String): AnalyticsEvent =
        AnalyticEventFirebase(
            event = "feedback_form",
            properties = mapOf("form_category" to category)
        )
}
