/*
 * Collects a birth date during onboarding, validates it and sends a confirmation request whose
 * shape depends on the registration mode held in the shared OnboardingSession. The chosen date is
 * kept in SavedStateHandle, while loading and error states reach the UI through SingleLiveEvent
 * holders. On success, or when the server reports the send as locked, the formatted date is
 * written back into OnboardingSession and the step returned by OnboardingQueue for SummaryStep is
 * emitted on events. Request subscriptions are gathered in a CompositeDisposable and cleared
 * together with the lock timer in onCleared.
 */
package lt.telrimex.aciu.features.onboarding.birthday

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import logging.Logger
import app.net.ApiErrorException
import app.network.ErrorMessageResolver
import app.onboarding.AuthMode
import app.onboarding.BlockTimerImpl
import app.onboarding.OnboardingQueue
import app.onboarding.OnboardingSession
import app.onboarding.OnboardingStep
import app.repository.OnboardingRepository
import app.usecase.InvalidBirthdayException
import app.usecase.VirtualBirthdayUseCase
import app.util2.DateUtils
import event.SingleLiveEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.Date
import lt.telrimex.aciu.model.ErrorType
import lt.telrimex.aciu.model.ReasonOfSend
import lt.telrimex.aciu.model.SelectorType
import lt.telrimex.aciu.model.onboarding.OnboardingConfirmationRequest
import lt.telrimex.aciu.model.onboarding.PhysicalConfirmationSendRequest

class BirthdayViewModel(
    private val errorHandler: ErrorMessageResolver,
    private val virtualBirthdayUseCase: VirtualBirthdayUseCase,
    private val onboardingRepository: OnboardingRepository,
    private val lockedUseCase: BlockTimerImpl,
    private val savedStateHandle: SavedStateHandle
) : ViewModel() {

    /**
     * Holds every request subscription so onCleared can dispose of any still in flight.
     */
    private val disposables = CompositeDisposable()

    // UI state
    sealed class UiState {
        data object InitialState : UiState()
        // Set to true when a request subscribes and to false once it ends either way, so the UI
        // can toggle progress.
        class Loading(val inProgress: Boolean) : UiState()
        // Pairs the cause with the message to display, which is either resolved by
        // ErrorMessageResolver or fixed text.
        class Error(val error: Pair<Throwable, String>) : UiState()
    }

    /**
     * Created lazily on first access; mutableState is only a getter alias for this holder.
     */
    private val uiStateHolder by lazy { SingleLiveEvent<UiState>() }
    private val mutableState: SingleLiveEvent<UiState> get() = uiStateHolder

    // Birthday data holder that survives process death
    private val birthdayHolder = savedStateHandle.getLiveData<Date>(BIRTHDAY_KEY, Date())

    private val eventFlowHolder by lazy { SingleLiveEvent<OnboardingStep>() }
    private val eventFlow: SingleLiveEvent<OnboardingStep> get() = eventFlowHolder

    val birthday: LiveData<Date>
        get() = birthdayHolder

    val state: LiveData<UiState>
        get() = mutableState

    val events: SingleLiveEvent<OnboardingStep>
        get() = eventFlow

    fun updateBirthday(birthDate: Date) {
        // Resets to InitialState so an error shown for an earlier date does not linger after the
        // user picks a new one.
        mutableState.value = UiState.InitialState
        birthdayHolder.value = birthDate
        savedStateHandle[BIRTHDAY_KEY] = birthDate
    }

    /**
     * Chooses the request by onboardingType: LOGIN fails through require(false) with an
     * IllegalArgumentException, and a null type does nothing.
     */
    fun submit() {
        when (OnboardingSession.session.onboardingType) {
            AuthMode.LOGIN -> require(false) { "login is not possible" }
            AuthMode.REGISTRATION_PHYSICAL -> {
                sendPhysicalConfirmation()
            }
            AuthMode.REGISTRATION_VIRTUAL -> {
                sendVirtualConfirmation()
            }
            null -> null
        }
    }

    private fun sendPhysicalConfirmation() {
        // Needs selector, cardNo and a stored birthday; each checkNotNull throws
        // IllegalStateException when its value is null.
        val (type, value) = OnboardingSession.session.selector
        val identifier = checkNotNull(OnboardingSession.session.cardNo)
        val birthDate = DateUtils.isoDateFormat.format(checkNotNull(birthday.value))

        // A date rejected by isValid never reaches the network and produces an
        // InvalidBirthdayException error state instead.
        if (virtualBirthdayUseCase.isValid(checkNotNull(birthday.value))) {

            disposables.add(
                onboardingRepository
                    .sendPhysicalConfirmation(
                        PhysicalConfirmationSendRequest(
                            type,
                            value,
                            identifier,
                            birthDate,
                            ReasonOfSend.LCDataUpdate
                        )
                    )
                    .doOnSubscribe { mutableState.value = UiState.Loading(true) }
                    .subscribe(
                        {
                            mutableState.value = UiState.Loading(false)
                            // The formatted date enters the session only after the server accepts
                            // the request.
                            OnboardingSession.session.birthDate = birthDate
                            navigateToNext()
                        },
                        {
                            Logger.logError(it)
                            mutableState.value = UiState.Loading(false)

                            if (it is ApiErrorException) {
                                // A locked response is treated as progress: the date is saved, the
                                // timer starts from the error's time and navigation continues,
                                // while the return skips the generic error. A null time makes
                                // checkNotNull throw inside this error callback.
                                if (it.error.errorType == ErrorType.SendConfirmationLockedException) {
                                    OnboardingSession.session.birthDate = birthDate
                                    lockedUseCase.blockFor(checkNotNull(it.error.time))
                                    navigateToNext()
                                    return@subscribe
                                }
                            }

                            // Any other failure, including exceptions that are not
                            // ApiErrorException, gets a resolved message.
                            val errorMsg = errorHandler.getErrorMessage(it)
                            mutableState.value = UiState.Error(Pair(it, errorMsg))
                        }
                    )
            )
        } else {
            // Built here only so the resolver can map it to the invalid-birthday message.
            val exception = InvalidBirthdayException()
            mutableState.value = UiState.Error(Pair(exception, errorHandler.getErrorMessage(exception)))
        }
    }


    /**
     * Validates the date before checking the phone; the request carries only the phone, so the
     * date reaches the session only through the callbacks.
     */
    private fun sendVirtualConfirmation() {
        if (virtualBirthdayUseCase.isValid(checkNotNull(birthday.value))) {
            val birthDate = DateUtils.isoDateFormat.format(checkNotNull(birthday.value))

            // A missing phone yields a plain Exception with fixed text that bypasses errorHandler.
            if (OnboardingSession.session.phone == null) {
                val error = Exception()
                mutableState.value = UiState.Error(Pair(error, "No phone number provided"))
            } else {
                val phone = checkNotNull(OnboardingSession.session.phone)

                disposables.add(
                    onboardingRepository
                        .confirmOnboarding(
                            OnboardingConfirmationRequest(
                                SelectorType.PHONE,
                                phone,
                                ReasonOfSend.VirtualCardRegistration
                            )
                        )
                        .doOnSubscribe { mutableState.value = UiState.Loading(true) }
                        .subscribe(
                            {
                                mutableState.value = UiState.Loading(false)
                                OnboardingSession.session.birthDate = birthDate
                                navigateToNext()
                            },
                            {
                                Logger.logError(it)
                                mutableState.value = UiState.Loading(false)

                                if (it is ApiErrorException) {
                                    // Same lock handling as the physical path: save the date,
                                    // start the timer and move on.
                                    if (it.error.errorType == ErrorType.SendConfirmationLockedException) {
                                        OnboardingSession.session.birthDate = birthDate
                                        lockedUseCase.blockFor(checkNotNull(it.error.time))
                                        navigateToNext()
                                        return@subscribe
                                    }
                                }

                                val errorMsg = errorHandler.getErrorMessage(it)
                                mutableState.value = UiState.Error(Pair(it, errorMsg))
                            }
                        )
                )
            }

        } else {
            val exception = InvalidBirthdayException()
            mutableState.value = UiState.Error(Pair(exception, errorHandler.getErrorMessage(exception)))
        }
    }

    private fun navigateToNext() {
        // Asks the queue which step follows SummaryStep and emits it once for the screen to
        // navigate.
        eventFlow.value = OnboardingQueue.nextStep(OnboardingStep.SummaryStep)
    }

    override fun onCleared() {
        super.onCleared()
        // Disposes of pending requests so their callbacks do not run after the ViewModel is gone.
        disposables.clear()
        lockedUseCase.onCleared()
    }

    companion object {
        /**
         * Key shared by getLiveData and the direct write in updateBirthday, so both refer to the
         * same saved entry.
         */
        const val BIRTHDAY_KEY = "birthday"
    }
}
