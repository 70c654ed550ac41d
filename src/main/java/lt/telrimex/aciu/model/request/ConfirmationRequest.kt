package lt.telrimex.aciu.model.request

import E5.c_2
import lt.telrimex.aciu.model.ReasonOfSend
import lt.telrimex.aciu.model.SelectorType

data class ConfirmationRequest(
    @c_2("selector")
    val selector: SelectorType,
    @c_2("selectorValue")
    val selectorValue: String,
    @c_2("reasonOfSend")
    val reasonOfSend: ReasonOfSend
)
