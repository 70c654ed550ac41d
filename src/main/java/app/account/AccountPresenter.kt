/*
 * Shows the attached AccountView only when AccountStore reports a LOGGED_IN user and hides it with
 * GONE otherwise, re-reading the user type on each updateVisibility call.
 */
package app.account

import android.view.View
import app.auth2.AccountStore
import app.injection.BasePresenter
import app.network.ErrorMessageResolver
import lt.telrimex.aciu.model.UserType

class AccountPresenter(
    errorHandler: ErrorMessageResolver,
    private val accountHelper: AccountStore
) : BasePresenter<AccountView>(errorHandler) {

    fun updateVisibility() {
        if (accountHelper.getUserType() == UserType.LOGGED_IN) {
            view?.setVisibility(View.VISIBLE)
        } else {
            view?.setVisibility(View.GONE)
        }
    }
}
