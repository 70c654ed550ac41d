/*
 * Fans each analytics and screen event out to every registered client in list order through one
 * process-wide instance.
 */
package analytics

import android.content.Context
import app.model.titled.AnalyticsEvent
import app.model.titled.Titled

class AnalyticsManager private constructor(private val clients: List<AnalyticsClient>) :
    AnalyticsTracker {

  override fun onEvent(event: AnalyticsEvent) {
    clients.forEach { it.onEvent(event) }
  }

  override fun onScreenEvent(screenEvent: Titled) {
    clients.forEach { it.onScreenEvent(screenEvent) }
  }

  companion object {

    lateinit var instance: AnalyticsManager

    /**
     * This must run before instance is read, or the lateinit access throws; each call replaces the
     * previous instance.
     */
    fun initialize(context: Context, analyticClients: List<AnalyticsClient>) {
      instance = AnalyticsManager(analyticClients)
    }
  }
}
