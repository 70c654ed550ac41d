/*
 * IOException subtype with no message, cause or extra state of its own.
 */
package app.net

import java.io.IOException

class ConnectionIOException : IOException()
