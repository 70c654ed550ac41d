/*
 * Callback interface with a single no-argument, no-result method, onAction.
 */
package app.restriction

interface ActionListener {
    fun onAction()
}
