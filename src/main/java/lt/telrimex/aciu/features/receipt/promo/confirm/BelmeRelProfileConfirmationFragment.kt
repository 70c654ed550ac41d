/*
 * Receives an entered confirmation code, hides the keyboard and passes the code to an injected
 * presenter, along with the email-receipt agreement from the navigation arguments and the
 * inherited source and loginType. The presenter holds this view only between onStart and onStop.
 */
package lt.telrimex.aciu.features.receipt.promo.confirm

import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.util2.KeyboardUtils
import belmelio.BelmeRelProfileConfirmationFragmentArgs
import belmelio.BelmeRelProfileConfirmationPresenter
import promo.ReceiptPromoProfileConfirmationView

@AndroidEntryPoint
class BelmeRelProfileConfirmationFragment : BelmeRelConfirmationBase(), ReceiptPromoProfileConfirmationView {

    @Inject
    lateinit var belmeRelProfileConfirmationPresenter: BelmeRelProfileConfirmationPresenter

    override fun onCodeEntered(code: String) {
        KeyboardUtils.hideKeyboard(activity)
        // The arguments are read from the bundle each time a code is submitted, and
        // requireArguments throws if the fragment has no arguments.
        val args = BelmeRelProfileConfirmationFragmentArgs.fromBundle(requireArguments())
        belmeRelProfileConfirmationPresenter.submitCode(
            emailAgreement = args.emailReceiptAgreement,
            source = source,
            loginType = loginType,
            code = code
        )
    }

    override fun onStart() {
        super.onStart()
        belmeRelProfileConfirmationPresenter.attachView(this)
    }

    override fun onStop() {
        super.onStop()
        // Passing null undoes the binding made in onStart, so the presenter only holds this view
        // while the fragment is started.
        belmeRelProfileConfirmationPresenter.attachView(null)
    }
}
