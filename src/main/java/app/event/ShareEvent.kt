package app.event

/**
 * Asks the screen to share [text] (a shopping list as plain text) through the system share sheet.
 */
data class ShareEvent(val text: String) : Event()
