package errors

import app.net.ApiErrorException
import lt.telrimex.aciu.model.ErrorType

/**
 * Sorts Scan & Go server errors: a fatal one means the trip itself is gone or closed, so Scan & Go cannot go on;
 * a retryable one leaves the trip open, but the cart on the screen may differ from the server's.
 */
object ApiErrorClassifier {

    /** SG001: no such trip; SG002: the trip is no longer in progress. */
    private val FATAL_ERRORS = setOf(ErrorType.SG001, ErrorType.SG002)

    fun isFatalError(e: ApiErrorException): Boolean = e.error.type in FATAL_ERRORS

    /** Any other Scan & Go error (SG003 to SG011). */
    fun isRetryable(e: ApiErrorException): Boolean =
        e.error.type?.name?.startsWith("SG") == true && !isFatalError(e)
}
