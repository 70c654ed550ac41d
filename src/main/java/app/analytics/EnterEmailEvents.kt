/*
 * Creates email entry screen events for showing the screen, going back and moving next, each
 * without properties.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object EnterEmailEvents {
    @JvmStatic
    fun enterEmailBack(): AnalyticsEvent = AnalyticEventFirebase("Enter_email_back_new")

    @JvmStatic
    fun enterEmailNext(): AnalyticsEvent = AnalyticEventFirebase("Enter_email_next_new")

    @JvmStatic
    fun enterEmail(): AnalyticsEvent = AnalyticEventFirebase("Enter_email_new")
}
