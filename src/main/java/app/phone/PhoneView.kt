/*
 * View that receives the phone number with its spaces removed.
 */
package app.phone

import app.injection.ErrorView

interface PhoneView : ErrorView {
    fun showPhoneNumber(phoneNumber: String)
}
