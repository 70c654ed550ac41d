/*
 * Exception keeping a private error code and description outside its message.
 */
package app.ui

class ErrorInfoException(private val errorCode: Int, private val description: String) : Exception()
