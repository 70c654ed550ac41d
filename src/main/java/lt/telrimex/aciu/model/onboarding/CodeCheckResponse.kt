/*
 * A value record wrapping one non-null token string; equality compares that token.
 */
package lt.telrimex.aciu.model.onboarding

data class CodeCheckResponse(
        val token: String
)
