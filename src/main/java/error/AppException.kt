/*
 * An Exception subclass that carries only a message.
 */
package error

class AppException(message: String) : Exception(message)
