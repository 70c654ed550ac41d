/*
 * A value record combining a token, a client id and a SelectorType with its value string.
 */
package lt.telrimex.aciu.model.onboarding

import lt.telrimex.aciu.model.SelectorType

data class FinishOnboardingRequest(
        val token: String,
        val selector: SelectorType,
        val selectorValue: String,
        val clientId: String
)
