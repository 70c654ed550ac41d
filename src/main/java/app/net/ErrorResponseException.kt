/*
 * Exception that can hold an ErrorResponse. Only the message-and-ErrorResponse constructor sets
 * it; with the other constructors it stays null, and only this class can change it.
 */
package app.net

import app.network.ErrorResponse

class ErrorResponseException : Exception {

    var errorResponse: ErrorResponse? = null
        private set


    constructor() : super() {}

    constructor(message: String?, cause: Throwable?) : super(message, cause) {}

    constructor(message: String?, errorResponse: ErrorResponse?) : super(message) {
        this.errorResponse = errorResponse
    }
}
