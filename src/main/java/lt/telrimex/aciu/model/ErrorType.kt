/*
 * Gson maps an error-type string from JSON onto these constants by exact, case-sensitive match.
 * The constants fall into two groups: exception-style names and the numbered SG codes. A string
 * that matches no constant decodes to null rather than failing, so any field of this type must
 * handle null. NoRetriesLeft and CardPaymentCardExpired also exist in LoyaltyErrorCode, but there
 * they decode from numeric strings, so the text "NoRetriesLeft" fills only this enum.
 */
package lt.telrimex.aciu.model

import com.google.gson.annotations.SerializedName
/**
 * Each constant's SerializedName string equals the constant's own name, SG codes included. Renaming a
 * constant without changing its string breaks that match.
 */
enum class ErrorType {
    @SerializedName("LoyaltyBackendException")
    LoyaltyBackendException,

    @SerializedName("LoyaltyBackendUnreachableException")
    LoyaltyBackendUnreachableException,

    @SerializedName("InvalidPinException")
    InvalidPinException,

    @SerializedName("ValidationException")
    ValidationException,

    @SerializedName("PaymentCardAlreadyExistsException")
    PaymentCardAlreadyExistsException,

    @SerializedName("EntityNotFoundException")
    EntityNotFoundException,

    @SerializedName("SendConfirmationLockedException")
    SendConfirmationLockedException,

    @SerializedName("UsageLockedException")
    UsageLockedException,

    @SerializedName("PinLockedException")
    PinLockedException,

    @SerializedName("CardPaymentCardExpired")
    CardPaymentCardExpired,

    @SerializedName("BarcodeAlreadyUsedException")
    BarcodeAlreadyUsedException,

    @SerializedName("DataNotProfiledException")
    DataNotProfiledException,

    @SerializedName("NoRetriesLeft")
    NoRetriesLeft,

    @SerializedName("LoyaltyValidationException")
    LoyaltyValidationException,

    @SerializedName("LoyaltyValidationUniqueException")
    LoyaltyValidationUniqueException,

    /**
     * SG codes are zero-padded to three digits, so "SG1" matches nothing and decodes to null.
     */
    @SerializedName("SG001")
    SG001,
    @SerializedName("SG002")
    SG002,
    @SerializedName("SG003")
    SG003,
    @SerializedName("SG004")
    SG004,
    @SerializedName("SG005")
    SG005,
    @SerializedName("SG006")
    SG006,
    @SerializedName("SG007")
    SG007,
    @SerializedName("SG008")
    SG008,
    @SerializedName("SG009")
    SG009,
    @SerializedName("SG010")
    SG010,
    @SerializedName("SG011")
    SG011
}
