/*
 * Creates the first window screen event and its next event, both without properties.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object FirstWindowEvents {
    @JvmStatic
    fun firstWindowNext(): AnalyticsEvent = AnalyticEventFirebase("First_window_next_new")

    @JvmStatic
    fun firstWindow(): AnalyticsEvent = AnalyticEventFirebase("First_window_new")
}
