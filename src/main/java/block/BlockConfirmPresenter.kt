/*
 * Loads the profile, stores the block type and contacts in the shared BlockSession, and, if only
 * one contact exists, asks the loyalty card API to send a confirmation to it. The view gets true
 * when both phone and email exist and nothing is sent, and false once a request completes. Errors
 * either start the lockout timer or clear the session.
 */
package block

import app.injection.BasePresenter
import app.net.ApiErrorException
import app.network.ErrorMessageResolver
import app.onboarding.BlockTimerImpl
import app.repository.LoyaltyCardApi
import app.repository.ProfileApi
import io.reactivex.rxjava3.core.Observable
import lt.telrimex.app.R
import lt.telrimex.aciu.features.block.BlockConfirmType
import lt.telrimex.aciu.features.profile.ProfileInfo
import lt.telrimex.aciu.model.ErrorType
import lt.telrimex.aciu.model.ReasonOfSend
import lt.telrimex.aciu.model.SelectorType
import lt.telrimex.aciu.model.request.ConfirmationRequest
import timber.log.Timber
class BlockConfirmPresenter(errorHandler: ErrorMessageResolver,
                            private val profileRepository: ProfileApi,
                            private val loyaltyCardRepository: LoyaltyCardApi,
                            private val lockedUseCase: BlockTimerImpl) : BasePresenter<BlockConfirmView>(errorHandler) {

    fun confirmBlock(type: BlockConfirmType) {
        // Clearing must come first, as it replaces the whole BlockData and would drop the type set
        // on the next line.
        BlockSession.clearBlockData()
        BlockSession.getBlockData().blockConfirmType = type
        // Progress stays shown until the subscriber or the error handler dismisses it.
        view?.showMessage(R.string.progressMessage)
        disposables.add(
                profileRepository.fetchProfile().flatMap { profile: ProfileInfo ->
                    val mobile = profile.phone ?: ""
                    val email = profile.email ?: ""
                    // A null phone or email counts as empty, so a profile with a phone and a null
                    // email takes the phone-only branch.
                    if (mobile.isNotEmpty() && email.isNotEmpty()) {
                        // Both contacts are known: store them, no confirmation is sent here
                        BlockSession.getBlockData().blockEmail = email
                        BlockSession.getBlockData().blockPhone = mobile
                        return@flatMap Observable.just(true)
                    } else if (mobile.isNotEmpty()) {
                        BlockSession.getBlockData().selector = SelectorType.PHONE
                        BlockSession.getBlockData().selectedContact = mobile
                    } else if (email.isNotEmpty()) {
                        BlockSession.getBlockData().selector = SelectorType.EMAIL
                        BlockSession.getBlockData().selectedContact = email
                    } else {
                        // With neither contact, this error reaches handleConfirmationError, which
                        // clears the session.
                        throw IllegalStateException("email and phone are empty")
                    }
                    // Both branches that reach this line set selector and selectedContact, so the
                    // non-null assertions hold.
                    loyaltyCardRepository.confirmBlock(ConfirmationRequest(BlockSession.getBlockData().selector!!, BlockSession.getBlockData().selectedContact!!, ReasonOfSend.CardChangeState)).andThen(Observable.just(false))
                }
                        .subscribe({ confirmationSuccess: Boolean ->
                            view?.dismissProgress()
                            if (confirmationSuccess) {
                                view?.showConfirmationSuccess()
                            } else {
                                view?.showConfirmationFailed()
                            }
                        }, { throwable: Throwable -> handleConfirmationError(throwable) })
        )
    }

    private fun handleConfirmationError(throwable: Throwable) {
        Timber.e(throwable)
        view?.dismissProgress()
        // A lockout error keeps the session data and starts the timer for the time the server
        // returned, while any other error clears the session.
        if (throwable is ApiErrorException && throwable.error.errorType == ErrorType.SendConfirmationLockedException) {
            lockedUseCase.blockFor(throwable.error.time!!)
            view?.showConfirmationFailed()
        } else {
            BlockSession.clearBlockData()
            view?.handleError(throwable, errorHandler.getErrorMessage(throwable))
        }
    }
}
