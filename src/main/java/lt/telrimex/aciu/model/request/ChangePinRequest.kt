package lt.telrimex.aciu.model.request

import E5.c_2

/**
 * Both fields are Strings, so swapping oldPin and pin in a positional call still compiles. Named
 * arguments keep them apart.
 */
data class ChangePinRequest(
    @c_2("oldPin")
    val oldPin: String,
    @c_2("pin")
    val pin: String
)
