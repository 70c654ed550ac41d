package validation

/** Data entered by the user or sent to the server did not pass validation. */
open class ValidationException(message: String? = null) : Exception(message)
