/*
 * Declares an exception type with no message or cause of its own.
 */
package lt.telrimex.aciu.base.loggedin

class LockException : Exception()
