/*
 * Gathers PIN-related calls for the PIN screens. Each method forwards to PinRepository2,
 * UserService, LoginUseCase or LoyaltyCardApi and reshapes the result into a Completable or
 * Observable. No state is held. Only updatePin chains calls: it sets the PIN first, then marks the
 * refreshed user info as having a PIN.
 */
package app.auth2

import app.auth.LoginUseCase
import app.repository.LoyaltyCardApi
import app.repository.PinRepository2
import app.repository.UserService
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.LoginType
import lt.telrimex.aciu.model.UserInfo
import lt.telrimex.aciu.model.request.Empty
import lt.telrimex.aciu.model.request.Pin
import lt.telrimex.aciu.model.response.ConfirmationSourcesResponse
import lt.telrimex.aciu.model.response.PinConfirmationCodeCheckResponse

class PinInteractor(
    private val loginUseCase: LoginUseCase,
    private val userRepository: UserService,
    private val pinRepository: PinRepository2,
    private val loyaltyCardRepository: LoyaltyCardApi,
) {
    /**
     * Emitted items are dropped, so this completes when validation completes and passes its error
     * through.
     */
    fun submitPin(pin: String): Completable = pinRepository.validatePin(pin).ignoreElements()

    fun isLoginAvailable(): Observable<Boolean> = loginUseCase.hasAgreedLoyaltyTerms()

    /**
     * firstOrError makes the stream fail if the refresh completes without emitting any user info.
     */
    fun isPinSet(): Observable<Boolean> =
        userRepository.refreshUserInfo()
            .firstOrError().toObservable()
            .map { userInfo: UserInfo -> userInfo.isHasPin }

    fun getConfirmationSources(): Observable<ConfirmationSourcesResponse> = pinRepository.getConfirmationSources()

    fun validatePin(pin: Pin): Observable<Boolean> = pinRepository.verifyPin(pin).map { true }

    fun requestLoginCode(loginType: LoginType): Observable<Empty> = pinRepository.sendLoginCode(loginType)

    fun confirmPinCode(sendType: LoginType, code: String): Observable<PinConfirmationCodeCheckResponse> =
        pinRepository.checkConfirmationCode(sendType, code)

    /**
     * For each terms emission, switchMap drops any earlier block-status call. The block value
     * itself is discarded, and the agreement flag is re-emitted for each status emission.
     */
    fun isPinRequired(): Observable<Boolean> =
        userRepository.hasLoyaltyTerms().switchMap { hasAgreed: Boolean ->
            loyaltyCardRepository.fetchBlockStatus().map { _: Boolean -> hasAgreed }
        }

    /**
     * The new PIN's user info is refreshed, flagged as having a PIN, saved, and then replaced by
     * the PIN from setPin in the output.
     */
    fun updatePin(pin: Pin): Observable<Pin> =
        pinRepository.setPin(pin).switchMap { updatedPin: Pin ->
            userRepository.refreshUserInfo().firstOrError().toObservable()
                .flatMap { userInfo: UserInfo ->
                    userInfo.isHasPin = true
                    userRepository.updateUserInfo(userInfo)
                }
                .map { _: UserInfo -> updatedPin }
        }

    fun changePin(oldPin: String, newPin: String): Observable<Pin> = pinRepository.changePin(oldPin, newPin)
}
