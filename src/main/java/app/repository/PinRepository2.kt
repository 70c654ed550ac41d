/*
 * Declares PIN management as Rx streams: changing and setting a PIN, checking it, and a
 * confirmation-code flow that lists sources, sends a code by LoginType and checks it.
 */
package app.repository

import io.reactivex.rxjava3.core.Observable
import lt.telrimex.aciu.model.LoginType
import lt.telrimex.aciu.model.PinValidationResult
import lt.telrimex.aciu.model.request.Empty
import lt.telrimex.aciu.model.request.Pin
import lt.telrimex.aciu.model.response.ConfirmationSourcesResponse
import lt.telrimex.aciu.model.response.PinConfirmationCodeCheckResponse

interface PinRepository2 {
    fun changePin(pin: String, newPin: String): Observable<Pin>
    fun getConfirmationSources(): Observable<ConfirmationSourcesResponse>
    fun setPin(pin: Pin): Observable<Pin>
    fun checkConfirmationCode(sendType: LoginType, confirmationCode: String): Observable<PinConfirmationCodeCheckResponse>
    fun sendLoginCode(loginType: LoginType): Observable<Empty>
    /**
     * verifyPin takes a Pin object while validatePin takes a plain string; both yield
     * PinValidationResult.
     */
    fun verifyPin(pin: Pin): Observable<PinValidationResult>
    fun validatePin(pin: String): Observable<PinValidationResult>
}
