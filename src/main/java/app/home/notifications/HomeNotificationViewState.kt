/*
 * Snapshot of two push toggles plus a button enabled flag.
 */
package app.home.notifications

data class HomeNotificationViewState(
    val pushPersonal: Boolean,
    val pushInfo: Boolean,
    val enabledButton: Boolean,
)
