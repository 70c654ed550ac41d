package exceptions

/** The service could not handle the call (unavailable or failing); shown like a connection timeout. */
open class ServiceException(message: String? = null, cause: Throwable? = null) : Exception(message, cause)
