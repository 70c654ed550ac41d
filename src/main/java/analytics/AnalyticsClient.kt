/*
 * Contract for analytics sinks; screen events are ignored unless overridden.
 */
package analytics

import app.model.titled.AnalyticsEvent
import app.model.titled.Titled

interface AnalyticsClient {
  fun onEvent(event: AnalyticsEvent)
  fun onScreenEvent(event: Titled) {}
}
