/*
 * A value record with nullable email and phone, plus user-found and card-terms flags.
 */
package lt.telrimex.aciu.model.onboarding

data class CardDataResponse(
        val email: String?,
        val phoneNo: String?,
        val isUserFound: Boolean,
        val agreesToCardTerms: Boolean
)
