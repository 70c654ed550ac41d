/*
 * Carries a failure together with its message as an Event.
 */
package app.event

data class ErrorEvent(
    val throwable: Throwable,
    val message: String,
) : Event()
