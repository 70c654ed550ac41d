/*
 * A RuntimeException subclass created with no message or cause.
 */
package error

class AppRuntimeException : RuntimeException()
