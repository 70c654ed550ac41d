/*
 * Screen report whose activity and title FirebaseAnalyticsTracker passes to setCurrentScreen.
 */
package app.analytics

import android.app.Activity
import app.model.titled.Titled

class ScreenViewEvent(override val title: String, val activity: Activity) : Titled
