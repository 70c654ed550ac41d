/*
 * Exception whose message combines the status code and its ErrorResponse.
 */
package app.net

import app.network.ErrorResponse

class ApiErrorException(val statusCode: Int, val error: ErrorResponse) : Exception() {

    override val message: String
        get() = "status: $statusCode, $error"
}
