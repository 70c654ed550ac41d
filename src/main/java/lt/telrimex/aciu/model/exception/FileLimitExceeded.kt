package lt.telrimex.aciu.model.exception

/**
 * File limit has been exceeded.
 */
class FileLimitExceeded: Exception()
