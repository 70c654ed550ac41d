/*
 * A value record pairing a SelectorType with its string value; both are non-null and read-only.
 */
package lt.telrimex.aciu.model.onboarding

import lt.telrimex.aciu.model.SelectorType

data class CheckOnboardingRequest(
        val selector: SelectorType,
        val selectorValue: String
)
