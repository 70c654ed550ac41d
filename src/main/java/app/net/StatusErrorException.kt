/*
 * Exception pairing a status code with a LoginErrorResponse, with no message.
 */
package app.net

import app.network.LoginErrorResponse

class StatusErrorException(val statusCode: Int, val error: LoginErrorResponse) : Exception()
