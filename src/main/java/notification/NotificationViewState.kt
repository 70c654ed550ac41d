/*
 * Immutable UI state for two push toggles and whether a button is enabled.
 */
package notification

data class NotificationViewState(
    val pushPersonal: Boolean,
    val pushInfo: Boolean,
    val enabledButton: Boolean
)
