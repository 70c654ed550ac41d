/*
 * Groups selector, card number and send reason; selectorValue and birthDate may be null.
 */
package lt.telrimex.aciu.model.onboarding

import lt.telrimex.aciu.model.ReasonOfSend
import lt.telrimex.aciu.model.SelectorType

data class PhysicalConfirmationSendRequest(
    val selector: SelectorType,
    val selectorValue: String?,
    val cardNo: String,
    val birthDate: String?,
    val reasonOfSend: ReasonOfSend
)
