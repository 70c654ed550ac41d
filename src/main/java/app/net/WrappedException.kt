/*
 * Exception subclass that passes its message and cause straight to Exception.
 */
package app.net

class WrappedException(message: String?, cause: Throwable?) : Exception(message, cause)
