/*
 * Creates profiling screen events for showing the window, agreeing and skipping; each call returns
 * a new instance without properties.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object ProfilingEvents {
    @JvmStatic
    fun profilingAgreement(): AnalyticsEvent = AnalyticEventFirebase(event = "Profiling_agreement_new")

    @JvmStatic
    fun profilingWindow(): AnalyticsEvent = AnalyticEventFirebase("Profiling_window_new")

    @JvmStatic
    fun profilingSkip(): AnalyticsEvent = AnalyticEventFirebase("Profiling_skip_new")
}
