package app.event

import lt.telrimex.app.LoginActivity

/**
 * Logout event (not an analytics event): the failure that ended the session and the login screen to open.
 */
data class AnalyticsEvent(
    val throwable: Throwable,
    val screenType: LoginActivity.ScreenType,
)
