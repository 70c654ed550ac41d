/*
 * Exception whose only role is to carry another throwable as its cause.
 */
package app.auth

class AuthWrapperException(throwable: Throwable) : Exception(throwable)
