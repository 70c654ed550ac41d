package lt.telrimex.aciu.model

import E5.c_2

/**
 * Each annotation string equals its constant name, so renaming a constant does not change its
 * string.
 */
enum class ReasonOfSend {
    @c_2("NotSet") NotSet,
    @c_2("ProfileConfirmation") ProfileConfirmation,
    @c_2("LoginUpdate") LoginUpdate,
    @c_2("PasswordReset") PasswordReset,
    @c_2("VerificationCodeChange") VerificationCodeChange,
    @c_2("VirtualCardRegistration") VirtualCardRegistration,
    @c_2("LCDataUpdate") LCDataUpdate,
    @c_2("BabyClubChildRegistration") BabyClubChildRegistration,
    @c_2("CardChangeState") CardChangeState;
}
