package lt.telrimex.aciu.model

import E5.c_2

/**
 * Each constant carries its own annotation string; renaming a constant leaves that string
 * unchanged.
 */
enum class PaymentType {
    @c_2("Cash") CASH,
    @c_2("Card") CARD,
    @c_2("Mobile") MOBILE,
    @c_2("Mixed") MIXED,
    @c_2("MixedWithApp") MIXED_WITH_APP,
    @c_2("Other") OTHER,
}
