/*
 * Handles submission of the card form: every field is checked first and each result is reported to
 * the view, and only when all pass is the expiry parsed and the card added. The add runs through
 * AddCardUseCase with results observed on the Android main thread. A progress message is shown on
 * subscribe and dismissed in doFinally whether the chain succeeds or fails. Errors are sorted by
 * type into an existing-card notice, a validation message, or generic handling. View calls are
 * null-safe, so they are skipped while no view is attached.
 */
package app.wallet.cardentry

import app.injection.BasePresenter
import logging.Logger
import app.network.ErrorMessageResolver
import app.util2.CrashReporter
import app.wallet.cardentry.CardInputType.CARD_CVV_NUMBER
import app.wallet.cardentry.CardInputType.CARD_EXPIRY_DATE
import app.wallet.cardentry.CardInputType.CARD_HOLDER_NAME
import app.wallet.cardentry.CardInputType.CARD_NUMBER
import error.AppException
import error.AppRuntimeException
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import java.util.Calendar
import lt.telrimex.app.R

class CardEntryPresenter(
    private val addCardUseCase: AddCardUseCase,
    private val validateCardUseCase: CardValidator,
    errorHandler: ErrorMessageResolver,
) : BasePresenter<CardEntryView>(errorHandler) {

    fun submitCard(cardHolder: String, cardNumber: String, expiryDate: String, cvvNumber: String) {
        if (!validateFields(cardHolder, cardNumber, expiryDate, cvvNumber)) {
            Logger.AppLogger.log("Card validation failed")
        } else {
            val expParts = try {
                ExpiryParser.parseExpiry(expiryDate)
            } catch (e: IllegalArgumentException) {
                view?.showFieldError(CARD_CVV_NUMBER, R.string.lt_telrimex_app_base_error_invalidCVV)
                return
            }
            val expMonth = expParts.first
            val expYear = expParts.second
            // The two-digit year from ExpiryParser gets a "20" prefix, so "12/27" is submitted as
            // month "12" and year "2027".
            val disposable = addCardUseCase.addCard(cardHolder, cardNumber, expMonth, "20$expYear", cvvNumber)
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe { view?.showMessage(R.string.lt_telrimex_app_progress_processingPayment) }
                    .doFinally { view?.dismissProgress() }
                    .subscribe({ addCardResult -> view?.onCardAdded(addCardResult) }, { t ->
                        Logger.AppLogger.logError(t)
                        // AppRuntimeException comes from the stored-card check and AppException
                        // from an HTTP 422 response. Anything else is recorded with the crash
                        // reporter as a new Exception carrying t's text, then handed to the view
                        // with a resolved message.
                        when (t) {
                            is AppRuntimeException -> view?.onCardAlreadyExists()
                            is AppException -> view?.showValidationError(R.string.lt_telrimex_app_base_error_cardvalidation)
                            else -> {
                                try {
                                    throw Exception(t.toString())
                                } catch (e: Exception) {
                                    CrashReporter.recordException(e)
                                }
                                view?.handleError(t, errorHandler.getErrorMessage(t))
                            }
                        }
                    })
            disposables.add(disposable)
        }
    }

    /**
     * All four checks always run, so each field gets its own report in one pass, and a valid field
     * is sent -1 in place of a string resource id. Returns false if any check failed.
     */
    private fun validateFields(cardHolder: String, cardNumber: String, expiryDate: String, cvvNumber: String): Boolean {
        var isValid = true
        val cardHolderIsValid = validateCardUseCase.isValidCardHolder(cardHolder)
        var errorValue = if (cardHolderIsValid) -1 else R.string.lt_telrimex_app_base_error_invalidCardHolder
        if (!cardHolderIsValid) isValid = false
        view?.showFieldError(CARD_HOLDER_NAME, errorValue)

        val cardNumberIsValid = validateCardUseCase.isValidCardNumber(cardNumber)
        errorValue = if (cardNumberIsValid) -1 else R.string.lt_telrimex_app_base_error_invalidCardNumber
        if (!cardNumberIsValid) isValid = false
        view?.showFieldError(CARD_NUMBER, errorValue)

        val currentDate = Calendar.getInstance()
        val expiryDateIsValid = validateCardUseCase.isValidExpiry(expiryDate, currentDate)
        errorValue = if (expiryDateIsValid) -1 else R.string.lt_telrimex_app_base_error_invalidDate
        if (!expiryDateIsValid) isValid = false
        view?.showFieldError(CARD_EXPIRY_DATE, errorValue)

        val cvvIsValid = validateCardUseCase.isValidCvv(cvvNumber)
        errorValue = if (cvvIsValid) -1 else R.string.lt_telrimex_app_base_error_invalidCVV
        if (!cvvIsValid) isValid = false
        view?.showFieldError(CARD_CVV_NUMBER, errorValue)
        return isValid
    }
}
