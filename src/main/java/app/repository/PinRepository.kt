/*
 * Wraps the shop API's PIN endpoints: requesting a reset code, checking that code, setting,
 * checking, verifying and changing the PIN, and reading confirmation sources. Every call passes
 * through the scheduler provider's transformer. Successful set, verify and change calls also write
 * the PIN into AccountStore, and a successful reset request clears the lockout time in
 * BlockedUntilStore.
 */
package app.repository

import app.api.ShopApi
import app.auth2.AccountStore
import app.cache.ApiRepository
import app.onboarding.BlockedUntilStore
import app.scheduler.SchedulerProvider
import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.LoginType
import lt.telrimex.aciu.model.PinValidationResult
import lt.telrimex.aciu.model.request.ChangePinRequest
import lt.telrimex.aciu.model.request.Empty
import lt.telrimex.aciu.model.request.InitResetPinRequest
import lt.telrimex.aciu.model.request.Pin
import lt.telrimex.aciu.model.request.PinConfirmationCodeCheckRequest
import lt.telrimex.aciu.model.response.ConfirmationSourcesResponse
import lt.telrimex.aciu.model.response.PinConfirmationCodeCheckResponse

class PinRepository(
    api: ShopApi,
    private val accountHelper: AccountStore,
    schedulerProvider: SchedulerProvider
) : ApiRepository(api, schedulerProvider), PinRepository2 {

    /**
     * The lockout is cleared in doOnNext, so it is cleared only when the API emits a response; an
     * error leaves BlockedUntilStore unchanged.
     */
    override fun sendLoginCode(loginType: LoginType): Observable<Empty> =
        api.initResetPin(InitResetPinRequest(loginType))
            .doOnNext(ResetPinCallback)
            .compose(schedulerProvider.applySchedulers())

    /**
     * A stateless singleton used as the doOnNext callback; it ignores the Empty value it receives.
     */
    private object ResetPinCallback : (Empty) -> Unit {
        override fun invoke(empty: Empty) {
            // Clears the stored lockout time
            BlockedUntilStore.blockedUntil = null
        }
    }

    override fun checkConfirmationCode(
        sendType: LoginType,
        confirmationCode: String
    ): Observable<PinConfirmationCodeCheckResponse> =
        api.checkPinConfirmationCode(PinConfirmationCodeCheckRequest(sendType, confirmationCode))
            .compose(schedulerProvider.applySchedulers())

    /**
     * Stores the PIN that was sent, and only after the API emits; a failed call leaves
     * AccountStore untouched.
     */
    override fun setPin(pin: Pin): Observable<Pin> =
        api.setPin(pin)
            .compose(schedulerProvider.applySchedulers())
            .doOnNext { accountHelper.setPin(pin.pin) }

    fun getAccountHelper(): AccountStore {
        return accountHelper
    }

    override fun getConfirmationSources(): Observable<ConfirmationSourcesResponse> =
        api.getPinConfirmationSources()
            .compose(schedulerProvider.applySchedulers())

    /**
     * Sends the PIN to the rules endpoint and stores nothing, unlike verifyPin, which writes the
     * PIN to AccountStore after a response.
     */
    override fun validatePin(pin: String): Observable<PinValidationResult> =
        api.getPinRules(Pin(pin))
            .compose(schedulerProvider.applySchedulers())

    override fun verifyPin(pin: Pin): Observable<PinValidationResult> =
        api.validatePin(pin)
            .compose(schedulerProvider.applySchedulers())
            .doOnNext { accountHelper.setPin(pin.pin) }

    /**
     * Stores newPin rather than the old pin once the change response arrives.
     */
    override fun changePin(pin: String, newPin: String): Observable<Pin> =
        api.changePin(ChangePinRequest(pin, newPin))
            .compose(schedulerProvider.applySchedulers())
            .doOnNext { accountHelper.setPin(newPin) }

}
