/*
 * Wraps a single JWT string; no parsing or validation happens here.
 */
package lt.telrimex.aciu.model

data class JwtToken(
        val jwt: String
)
