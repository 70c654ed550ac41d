/*
 * Creates birth date screen events for going back, moving next and the screen itself, each a new
 * instance with no properties.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object BirthdateEvents {
    @JvmStatic
    fun birthdateBack(): AnalyticsEvent = AnalyticEventFirebase("Birthdate_back_new")

    @JvmStatic
    fun birthdateNext(): AnalyticsEvent = AnalyticEventFirebase("Birthdate_next_new")

    @JvmStatic
    fun birthdate(): AnalyticsEvent = AnalyticEventFirebase("Birthdate_new")
}
