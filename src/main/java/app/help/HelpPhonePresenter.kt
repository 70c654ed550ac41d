/*
 * Removes spaces from the help number and asks the attached view, if there is one, to open the
 * dialer.
 */
package app.help

import app.injection.BasePresenter
import app.network.ErrorMessageResolver

class HelpPhonePresenter(errorHandler: ErrorMessageResolver) : BasePresenter<HelpPhoneView>(errorHandler) {

  fun callHelpPhone(helpPhoneNumber: String) {
    val num = helpPhoneNumber.replace(" ", "")
    view?.openDialer(num)
  }
}
