/*
 * Creates the name-only like and dislike events of the rating form.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object RatingFormEvents {
    @JvmStatic
    fun ratingFormDislike(): AnalyticsEvent = AnalyticEventFirebase("ratingform_dislike")

    @JvmStatic
    fun ratingFormLike(): AnalyticsEvent = AnalyticEventFirebase("ratingform_like")
}
