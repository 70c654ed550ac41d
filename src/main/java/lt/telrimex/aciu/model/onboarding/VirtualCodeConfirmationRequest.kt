/*
 * Immutable holder that groups a code string with a SelectorType and that selector's string value.
 */
package lt.telrimex.aciu.model.onboarding

import lt.telrimex.aciu.model.SelectorType

data class VirtualCodeConfirmationRequest(
    val code: String,
    val selector: SelectorType,
    val selectorValue: String
)
