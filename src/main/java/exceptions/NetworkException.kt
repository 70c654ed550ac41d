package exceptions

import java.io.IOException

/** The network failed before the server answered (e.g. a timeout); shown as a connection error. */
open class NetworkException(message: String? = null, cause: Throwable? = null) : IOException(message, cause)
