/*
 * Handles the onboarding screen where a user types or scans a physical card number. Input goes
 * into cardNumber, and requestCardVerification adds the card-type prefix, checks the number
 * locally, then fetches the card's data from the repository. The result is written into the shared
 * OnboardingSession.session, which later steps read. View states and the next onboarding step are
 * sent through two SingleLiveEvent streams.
 */
package lt.telrimex.aciu.features.onboarding.physical

import timber.log.Timber
import app.analytics.CardNumberEvents
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import cards.CardType
import app.network.ErrorMessageResolver
import event.SingleLiveEvent
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.net.ApiErrorException
import app.onboarding.AuthMode
import app.onboarding.OnboardingQueue
import app.onboarding.OnboardingSession
import app.onboarding.OnboardingStep
import app.repository.OnboardingRepository
import analytics.AnalyticsTracker
import validation.CardNotFoundException
import validation.InvalidCardException
import validation.ValidateCardUseCase

class PhysicalCardViewModel(
    private val errorHandler: ErrorMessageResolver,
    private val validateMaximaCardUseCase: ValidateCardUseCase,
    private val onboardingRepository: OnboardingRepository,
    private val tracker: AnalyticsTracker
) : ViewModel() {

    /**
     * Holds the verification subscription so onCleared can dispose it and no callback runs after
     * the ViewModel is gone.
     */
    private val disposables = CompositeDisposable()

    /**
     * The typed number without the card-type prefix; a failed scan resets it to empty.
     */
    val cardNumber by lazy { MutableLiveData("") }

    private val mutableViewState by lazy { SingleLiveEvent<ViewState>() }
    private val navigationEvents by lazy { SingleLiveEvent<OnboardingStep>() }

    init {
        // Read once at creation: whether the session is on the virtual-card path.
        mutableViewState.value = ViewState.InitialState(OnboardingSession.session.virtualCard)
    }

    fun getViewState(): LiveData<ViewState> = mutableViewState
    fun getNavigation(): SingleLiveEvent<OnboardingStep> = navigationEvents

    fun onCardChanged(card: String) {
        // A non-empty edit clears any shown error; an empty field leaves the current state
        // unchanged.
        if (card.isNotEmpty()) {
            mutableViewState.value = ViewState.ErrorState(null)
        }
    }

    fun onBarcodeScanned(barcode: String) {
        if (validateMaximaCardUseCase.isValidBarcode(barcode)) {
            // Keeps the nine characters at indices 1 through 9 and drops the first; a 13-character
            // barcode keeps its second to tenth characters.
            cardNumber.value = barcode.substring(1, 10)
        } else {
            // A barcode that fails the check empties the field and shows the same error as an
            // invalid typed number.
            val inflictedError = InvalidCardException() as Throwable

            cardNumber.value = ""
            mutableViewState.value = ViewState.ErrorState(
                Pair(
                    inflictedError,
                    errorHandler.getErrorMessage(inflictedError)
                )
            )
        }
    }

    fun requestCardVerification() {
        tracker.onEvent(CardNumberEvents.cardNumberNext())

        val cardNoPrefix = CardType.PHYSICAL.prefix
        // The number is read once here, so edits made during the request don't change what is
        // stored in the session.
        val cardNo = cardNoPrefix + cardNumber.value
        disposables.add(
            Observable.just(cardNo)
                .flatMap { maximaCard ->
                    if (validateMaximaCardUseCase.isValidMaximaCard(maximaCard)) {
                        Observable.just(true)
                    } else {
                        Observable.error(InvalidCardException())
                    }
                }
                .filter {
                    it
                }
                .flatMapSingle {
                    onboardingRepository.getCardData(cardNo)
                }
                .doOnSubscribe {
                    // Runs on subscribe, before the check: the old error is cleared first, then
                    // progress is shown.
                    mutableViewState.value = ViewState.ErrorState(null)
                    mutableViewState.value = ViewState.ProgressState(true)
                }
                .subscribe(
                    {
                        // Session fields are filled before navigation is emitted, so the next step
                        // sees this card's data.
                        OnboardingSession.session.cardNo = cardNo
                        OnboardingSession.session.userFound = it.isUserFound
                        OnboardingSession.session.agreesToLoyaltyTerms = it.agreesToCardTerms

                        // A known user continues as a login, and an unknown one as a physical-card
                        // registration.
                        if (it.isUserFound) {
                            OnboardingSession.session.onboardingType = AuthMode.LOGIN
                            OnboardingSession.session.needsRegistration = false
                        } else {
                            OnboardingSession.session.onboardingType = AuthMode.REGISTRATION_PHYSICAL
                            OnboardingSession.session.needsRegistration = true
                        }

                        OnboardingSession.session.email = it.email
                        OnboardingSession.session.phone = it.phoneNo

                        mutableViewState.value = ViewState.ProgressState(false)
                        navigationEvents.value = OnboardingQueue.nextStep(OnboardingStep.RegistrationStep)
                    },
                    {
                        Timber.e(it)
                        // Progress is hidden before the error is shown, on both local and remote
                        // failures.
                        mutableViewState.value = ViewState.ProgressState(false)

                        // A 404 from the API is reported as an unknown card
                        val inflictedError = (
                                if (it is ApiErrorException && it.statusCode == 404) CardNotFoundException() else it
                                ) as Throwable

                        mutableViewState.value = ViewState.ErrorState(
                            Pair(
                                inflictedError,
                                errorHandler.getErrorMessage(inflictedError)
                            )
                        )
                    }
                )
        )
    }

    override fun onCleared() {
        super.onCleared()
        disposables.clear()
    }

    companion object {}

    sealed class ViewState {
        data class InitialState(val showVirtualInfoText: Boolean) : ViewState()
        class ProgressState(val progress: Boolean) : ViewState()
        /**
         * A null pair means no error; otherwise it holds the throwable and its resolved message,
         * which may be null.
         */
        class ErrorState(val error: Pair<Throwable, String?>?) : ViewState()
    }
}
