package analytics

import app.model.titled.AnalyticsEvent
import app.model.titled.Titled

/**
 * Callers use this interface, and AnalyticsManager passes each event on to every client.
 */
interface AnalyticsTracker {
  fun onEvent(event: AnalyticsEvent)
  fun onScreenEvent(screenEvent: Titled)
}
