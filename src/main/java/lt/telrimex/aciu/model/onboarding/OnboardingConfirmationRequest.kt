/*
 * Bundles a required selector type, its string value and a send reason.
 */
package lt.telrimex.aciu.model.onboarding

import lt.telrimex.aciu.model.ReasonOfSend
import lt.telrimex.aciu.model.SelectorType

data class OnboardingConfirmationRequest (
    val selector: SelectorType,
    val selectorValue: String,
    val reasonOfSend: ReasonOfSend
)
