package lt.telrimex.aciu.model

import E5.c_2

enum class LoginType {
    @c_2("Email")
    EMAIL,

    @c_2("PhoneNo")
    PHONE;

    /**
     * For PHONE the title "Phone" differs from its c_2 string "PhoneNo".
     */
    fun getTitle() = when(this) {
        EMAIL -> "Email"
        PHONE -> "Phone"
    }
}
