/*
 * Reads the phone number string resource, removes the plain spaces from it and passes the result
 * to the view. For example, "1 2 3" becomes "123".
 */
package app.phone

import android.app.Application
import app.injection.BasePresenter
import app.network.ErrorMessageResolver
import lt.telrimex.app.R
class PhonePresenter(
    private val app: Application,
    errorHandler: ErrorMessageResolver
) : BasePresenter<PhoneView>(errorHandler) {

    private fun getPhoneNumberWithoutSpaces(): String {
        val phoneNumber = app.getString(R.string.phone_number)
        return phoneNumber.replace(" ", "")
    }

    fun callPhone() {
        view?.showPhoneNumber(getPhoneNumberWithoutSpaces())
    }
}
