/*
 * Holds a global active flag and logs every change to it.
 */
package app.state

import logging.Logger

object ActiveStatus {
    var active: Boolean = false
        set(value) {
            field = value
            Logger.log("active value changed to: %b", value)
        }
}
