package analytics

import app.model.titled.AnalyticsEvent
import app.model.titled.Titled
import events.EventBus

/**
 * Callers use this interface, and AnalyticsManager passes each event on to every client.
 */
interface AnalyticsTracker {
  fun onEvent(event: AnalyticsEvent)
  fun onScreenEvent(screenEvent: Titled)

  companion object {
    /** Posts [event] on the EventBus, e.g. a logout event that the logged-in screens act on. */
    fun track(event: Any) = EventBus.post(event)
  }
}
