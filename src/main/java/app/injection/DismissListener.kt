/*
 * Callback with a single notification for when something is dismissed.
 */
package app.injection

interface DismissListener {

    fun onDismiss()
}
