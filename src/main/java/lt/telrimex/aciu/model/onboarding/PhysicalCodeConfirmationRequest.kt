/*
 * Carries a confirmation code plus the selector, selector value and card number, all non-null.
 */
package lt.telrimex.aciu.model.onboarding

import lt.telrimex.aciu.model.SelectorType

data class PhysicalCodeConfirmationRequest(
    val code: String,
    val selector: SelectorType,
    val selectorValue: String,
    val cardNo: String
)
