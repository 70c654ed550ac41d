package lt.telrimex.aciu.model

import E5.c_2

/**
 * Each constant's c_2 string equals the constant's own name, SG codes included. Renaming a
 * constant without changing its string breaks that match.
 */
enum class ErrorType {
    @c_2("LoyaltyBackendException")
    LoyaltyBackendException,

    @c_2("LoyaltyBackendUnreachableException")
    LoyaltyBackendUnreachableException,

    @c_2("InvalidPinException")
    InvalidPinException,

    @c_2("ValidationException")
    ValidationException,

    @c_2("PaymentCardAlreadyExistsException")
    PaymentCardAlreadyExistsException,

    @c_2("EntityNotFoundException")
    EntityNotFoundException,

    @c_2("SendConfirmationLockedException")
    SendConfirmationLockedException,

    @c_2("UsageLockedException")
    UsageLockedException,

    @c_2("PinLockedException")
    PinLockedException,

    /**
     * This shares a name with LoyaltyErrorCode.CardPaymentCardExpired, as NoRetriesLeft does. They
     * are separate enums, and nothing here maps one to the other.
     */
    @c_2("CardPaymentCardExpired")
    CardPaymentCardExpired,

    @c_2("BarcodeAlreadyUsedException")
    BarcodeAlreadyUsedException,

    @c_2("DataNotProfiledException")
    DataNotProfiledException,

    @c_2("NoRetriesLeft")
    NoRetriesLeft,

    @c_2("LoyaltyValidationException")
    LoyaltyValidationException,

    @c_2("LoyaltyValidationUniqueException")
    LoyaltyValidationUniqueException,

    @c_2("SG001")
    SG001,
    @c_2("SG002")
    SG002,
    @c_2("SG003")
    SG003,
    @c_2("SG004")
    SG004,
    @c_2("SG005")
    SG005,
    @c_2("SG006")
    SG006,
    @c_2("SG007")
    SG007,
    @c_2("SG008")
    SG008,
    @c_2("SG009")
    SG009,
    @c_2("SG010")
    SG010,
    @c_2("SG011")
    SG011
}
