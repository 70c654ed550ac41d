/*
 * The profile fields that can be edited, including two e-receipt email variants.
 */
package lt.telrimex.aciu.features.profile.edit

enum class EditProfileType {
    NAME,
    EMAIL,
    EMAIL_WITH_E_RECEIPT_POS,
    EMAIL_WITH_E_RECEIPT_NO_POS,
    PHONE
}
