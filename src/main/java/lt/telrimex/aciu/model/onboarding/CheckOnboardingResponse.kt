/*
 * A value record of two non-null flags, one for app terms and one for card terms.
 */
package lt.telrimex.aciu.model.onboarding

data class CheckOnboardingResponse(
        val agreesToAppTerms: Boolean,
        val agreesToCardTerms: Boolean
)
