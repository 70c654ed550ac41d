/*
 * Confirms an e-mail login code for the profile and, if the user opted in, records agreement to
 * e-mail receipts, reporting progress and outcome to an attached view. submitCode builds one
 * chain: load the profile, verify the code against it, then optionally read and rewrite the
 * direct-marketing settings. The chain is added to the presenter's disposables. Every view call is
 * null-safe, so without attachView the work still runs but nothing is shown.
 */
package belmelio

import timber.log.Timber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import app.injection.BasePresenter
import app.net.ApiErrorException
import app.network.ErrorMessageResolver
import app.network2.ProfileLoginUseCase
import app.repository.ProfileApi
import lt.telrimex.app.R
import lt.telrimex.aciu.model.ErrorType
import lt.telrimex.aciu.model.LoginType
import lt.telrimex.aciu.model.request.DirectMarketingRequest
import promo.ReceiptPromoProfileConfirmationView

/**
 * The receipt promo's e-mail step: the e-mail is confirmed with the code sent to it, and then the e-receipt
 * agreement is saved.
 */
class BelmeRelProfileConfirmationPresenter(
    errorHandler: ErrorMessageResolver,
    private val profileUseCase: ProfileLoginUseCase,
    private val profileRepository: ProfileApi
) : BasePresenter<ReceiptPromoProfileConfirmationView>(errorHandler) {

    /**
     * Passing null detaches the view, and later callbacks then reach no view.
     */
    fun attachView(view: ReceiptPromoProfileConfirmationView?) {
        this.view = view
    }

    /**
     * Each call subscribes a new chain, and nothing here drops a second call while one is still
     * running.
     */
    fun submitCode(emailAgreement: Boolean, source: String, loginType: LoginType, code: String) {
        disposables.add(
            profileUseCase
                .getProfile()
                .flatMap { profile -> profileUseCase.verifyLoginCode(source, loginType, code, profile) }
                .flatMap {
                    // Without agreement, the verification result passes straight through. With
                    // agreement, the current marketing settings are read and written back with
                    // receipt agreement on and waiver off.
                    if (!emailAgreement) {
                        Observable.just(it)
                    } else {
                        profileRepository.getDirectMarketing().flatMap { response ->
                            profileRepository.updateDirectMarketing(
                                with(DirectMarketingRequest) { response.toRequest(emailReceiptWaiver = false, emailReceiptAgreement = true) }
                            )
                        }
                    }
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showMessage(R.string.loginProgressMessage) }
                .subscribe(
                    {
                        // Success comes only after the verification and any marketing update have
                        // both completed.
                        view?.dismissProgress()
                        view?.onSuccess()
                    }, {
                        Timber.e(it)
                        view?.dismissProgress()
                        view?.hideLoading()
                        // An ApiErrorException of type LoyaltyValidationException from any step is
                        // shown as a wrong code. Every other error gets the resolved generic
                        // message.
                        if (it is ApiErrorException && it.error.type == ErrorType.LoyaltyValidationException) {
                            view?.showWrongCode()
                        } else {
                            view?.handleError(it, errorHandler.getErrorMessage(it))
                        }
                    }
                )
        )
    }
}
