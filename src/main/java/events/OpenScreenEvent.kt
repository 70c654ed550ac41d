package events

import app.notification.OpenScreenWithData

/**
 * Asks, through the event bus, for a screen to be opened: NotificationNavigator opens it on home, or parks it while
 * the app is in the background.
 */
data class OpenScreenEvent(val data: OpenScreenWithData)
