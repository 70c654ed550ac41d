/*
 * IOException that records whether it should close automatically, true by default.
 */
package app.net

import java.io.IOException

class AutoCloseIOException(val closeAutomatically: Boolean = true) : IOException() {
}
