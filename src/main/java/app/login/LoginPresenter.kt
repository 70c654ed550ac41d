/*
 * Runs a two-step code login against ProfileLoginUseCase and reports each outcome to the attached
 * view. sendConfirmation starts the login for a source and login type, and login then fetches the
 * profile and checks the entered code against it. Each Rx chain is added to the inherited
 * disposables, and every view call goes through view?, so results that arrive with no view
 * attached are dropped. Errors whose ErrorType has its own screen reaction go to that view method,
 * and all others go to handleErrorWithReplace with a message from the error resolver.
 */
package app.login

import timber.log.Timber
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import app.injection.BasePresenter
import app.net.ApiErrorException
import app.network.ErrorMessageResolver
import app.network2.ProfileLoginUseCase
import lt.telrimex.app.R
import lt.telrimex.aciu.model.ErrorType
import lt.telrimex.aciu.model.LoginType

class LoginPresenter<T : LoginView>(
    errorHandler: ErrorMessageResolver,
    private val profileUseCase: ProfileLoginUseCase
) : BasePresenter<T>(errorHandler) {
    /**
     * The check needs the profile, so getProfile runs first and flatMap passes its result into
     * verifyLoginCode. A failure in either step reaches the same error handler.
     */
    fun login(source: String, loginType: LoginType, code: String) {
        disposables.add(
            profileUseCase
                .getProfile()
                .flatMap { profile ->
                    profileUseCase
                        .verifyLoginCode(source, loginType, code, profile)
                }
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { view?.showMessage(R.string.loginProgressMessage) }
                .subscribe(
                    {
                        view?.dismissProgress()
                        view?.onSuccess()
                    }, {
                        Timber.e(it)
                        view?.dismissProgress()
                        view?.hideLoading()
                        // The flag given to handleErrorWithReplace is true only for a
                        // LoyaltyValidationUniqueException. For example, an ApiErrorException of
                        // that type gives true, and a non-API error gives false.
                        val isUniqueValue =
                            it is ApiErrorException && it.error.type == ErrorType.LoyaltyValidationUniqueException
                        // A LoyaltyValidationException counts as a wrong code and skips the
                        // generic handler, so isUniqueValue is not used in that case.
                        if (it is ApiErrorException && it.error.type == ErrorType.LoyaltyValidationException) {
                            view?.showWrongCode()
                        } else {
                            view?.handleErrorWithReplace(
                                it,
                                errorHandler.getErrorMessage(it),
                                isUniqueValue
                            )
                        }
                    }
                )
        )
    }

    /**
     * Asks the use case to start login, which sends the confirmation. firstTime tells a first send
     * from a resend, and it is also passed as the flag to handleErrorWithReplace.
     */
    fun sendConfirmation(source: String, loginType: LoginType, firstTime: Boolean) {
        disposables.add(
            profileUseCase
                .startLogin(source, loginType)
                .doOnSubscribe { view?.showMessage(R.string.sendConfirmationProgressMessage) }
                .subscribe(
                    {
                        view?.dismissProgress()
                        view?.hideLoading()
                        // The resend success message is shown only when firstTime is false, on a resend.
                        if (!firstTime) {
                            view?.showResendSuccess()
                        }
                    }, {
                        view?.dismissProgress()
                        if (it is ApiErrorException) {
                            // A locked error that carries blockedTime shows the block; without
                            // blockedTime it gets the same generic handling as every other error,
                            // with firstTime passed through.
                            if (it.error.type == ErrorType.SendConfirmationLockedException) {
                                // error.time is passed on unchanged, so a time of 30 calls
                                // startBlockedTimer(30).
                                val blockedTime = it.error.time
                                if (blockedTime != null) {
                                    view?.startBlockedTimer(blockedTime)
                                } else {
                                    view?.handleErrorWithReplace(
                                        it,
                                        errorHandler.getErrorMessage(it),
                                        firstTime
                                    )
                                }
                            } else {
                                view?.handleErrorWithReplace(
                                    it,
                                    errorHandler.getErrorMessage(it),
                                    firstTime
                                )
                            }
                        } else {
                            view?.handleErrorWithReplace(
                                it,
                                errorHandler.getErrorMessage(it),
                                firstTime
                            )
                        }
                    }
                )
        )
    }
}
