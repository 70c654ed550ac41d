/*
 * Holds at most one screen request received while paused; null means none.
 */
package app.notification

class PendingNotificationStore {
    var pending: OpenScreenWithData? = null
}
