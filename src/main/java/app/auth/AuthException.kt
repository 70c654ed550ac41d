package app.auth

/**
 * The session cannot be renewed (e.g. no refresh token is stored); AuthManager clears the local
 * data and sends the user back to login.
 */
class AuthException(message: String) : Exception(message)
