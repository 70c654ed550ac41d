/*
 * Callbacks the presenter uses to drive the logged-in activity: prompts, navigation, logout and
 * PIN screen.
 */
package lt.telrimex.aciu.base.loggedin

import app.event.AnalyticsEvent

interface LoggedInView {
    fun showMessage(messageId: Int)

    fun onLogout(logoutEvent: AnalyticsEvent)

    fun onAfterStart()

    fun showReview()

    fun openBelmeRel(withEmail: Boolean)

    fun showHomeNotifications()

    fun showPinScreen()
}
