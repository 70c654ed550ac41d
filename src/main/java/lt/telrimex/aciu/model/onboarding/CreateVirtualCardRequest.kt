/*
 * A value record of a token, two agreement flags, birth date and phone; only email may be null.
 */
package lt.telrimex.aciu.model.onboarding

data class CreateVirtualCardRequest(
    val token: String,
    val agreesToCardTerms: Boolean,
    val agreesToAppTerms: Boolean,
    val birthDate: String,
    val mobilePhoneNumber: String,
    val email: String?
)
