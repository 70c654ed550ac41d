package errors

/**
 * A failure that is only logged and never shown to the user.
 */
class SilentException : Exception()
