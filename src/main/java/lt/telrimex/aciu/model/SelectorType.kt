package lt.telrimex.aciu.model

import E5.c_2

/**
 * typeName repeats each annotation string, so PHONE carries PhoneNo twice.
 */
enum class SelectorType(val typeName: String) {
    @c_2("Email") EMAIL("Email"),
    @c_2("PhoneNo") PHONE("PhoneNo"),
    @c_2("CardNo") Card("CardNo");
}
