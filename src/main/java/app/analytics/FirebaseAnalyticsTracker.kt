/*
 * Sends app analytics to Firebase Analytics. onEvent turns an AnalyticEventFirebase into a name
 * plus an optional Bundle, and onScreenEvent reports the current screen for a ScreenViewEvent.
 * logEvent and onScreenEvent fetch the FirebaseAnalytics instance from the stored context on every
 * call, and each writes a debug line tagged Analytics through Timber.
 */
package app.analytics

import timber.log.Timber
import android.content.Context
import android.os.Bundle
import analytics.AnalyticsClient
import app.model.titled.AnalyticsEvent
import app.model.titled.Titled
import com.google.firebase.analytics.FirebaseAnalytics

class FirebaseAnalyticsTracker(private val appContext: Context) : AnalyticsClient {
    private var userProperties: Map<String, String> = emptyMap()
    override fun onEvent(event: AnalyticsEvent) {
        // Events of any other AnalyticsEvent type are ignored.
        if (event is AnalyticEventFirebase) {
            val properties = event.properties
            // Name-only events are logged with a null bundle rather than an empty one.
            if (properties == null) {
                logEvent(
                    event.eventName,
                    null
                )
            } else {
                event.eventName.let { eventName ->
                    val bundle = Bundle()
                    // Copies each property according to its runtime type. For example, mp_balance
                    // 1500L goes in through putLong. Any value that is not an Int, Long or Double
                    // is cast to String, so it must be a string.
                    for (s in properties) {
                        when (s.value) {
                            is Int -> {
                                bundle.putInt(s.key, s.value as Int)
                            }

                            is Long -> {
                                bundle.putLong(s.key, s.value as Long)
                            }

                            is Double -> {
                                bundle.putDouble(s.key, s.value as Double)
                            }

                            else -> {
                                bundle.putString(s.key, s.value as String)
                            }
                        }
                    }
                    logEvent(eventName, bundle)
                }
            }
        }
    }

    override fun onScreenEvent(event: Titled) {
        // Calls the inherited onScreenEvent before the Firebase-specific handling.
        super.onScreenEvent(
            event
        )
        if (event is ScreenViewEvent) {
            FirebaseAnalytics.getInstance(appContext)
                .setCurrentScreen(
                    event.activity,
                    event.title,
                    event.activity.javaClass.simpleName
                )
            Timber.tag("Analytics").d("Screen: ${event.title}")
        }
    }

    private fun logEvent(
        event: String,
        bundle: Bundle?
    ) {
        FirebaseAnalytics.getInstance(appContext)
            .logEvent(event, bundle)
        Timber.tag("Analytics").d("Event: $event")
    }

    companion object
}
