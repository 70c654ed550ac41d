/*
 * Drives the phone step of onboarding: it normalizes the entered number, then either checks it as
 * the main login selector (and may request a confirmation) or attaches it as an extra phone to the
 * current onboarding selector. Results reach the screen through two streams: viewState carries
 * empty, loading and error states, and the actions stream carries the next OnboardingStep picked
 * by OnboardingQueue. Both flows read and write the shared OnboardingSession.session, and the main
 * flow restarts that session and clears stored tokens when its chain is subscribed. All
 * subscriptions sit in one CompositeDisposable that is disposed in onCleared.
 */
package lt.telrimex.aciu.features.onboarding.phone

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import app.auth2.AccountStore
import app.net.ApiErrorException
import app.network.ErrorMessageResolver
import app.onboarding.AuthMode
import app.onboarding.BlockTimerImpl
import app.onboarding.BlockedUntilStore
import app.onboarding.OnboardingQueue
import app.onboarding.OnboardingSession
import app.onboarding.OnboardingStep
import app.repository.OnboardingRepository
import app.util2.PhoneUtils
import logging.Logger.AppLogger
import event.SingleLiveEvent
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.CompletableSource
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lt.telrimex.aciu.model.ErrorType
import lt.telrimex.aciu.model.ReasonOfSend
import lt.telrimex.aciu.model.SelectorType
import lt.telrimex.aciu.model.onboarding.CheckOnboardingRequest
import lt.telrimex.aciu.model.onboarding.CheckOnboardingResponse
import lt.telrimex.aciu.model.onboarding.OnboardingConfirmationRequest
import lt.telrimex.aciu.model.onboarding.UpdateOnboardingRequest

internal class PhoneOnboardingViewModel(
  private val onboardingRepository: OnboardingRepository,
  private val errorHandler: ErrorMessageResolver,
  private val accountHelper: AccountStore,
  private val onboardingConfirmationLockedUseCase: BlockTimerImpl
) : ViewModel() {

  private val disposables = CompositeDisposable()
  val viewState: LiveData<ViewState> get() = stateLiveDataInstance
  /**
   * Written only inside this class; viewState hands it out typed as LiveData, so observers cannot
   * post states.
   */
  private val stateLiveDataInstance: SingleLiveEvent<ViewState> by lazy { SingleLiveEvent() }

  private val actionLiveData: SingleLiveEvent<OnboardingStep> by lazy { SingleLiveEvent() }

  fun getActions(): SingleLiveEvent<OnboardingStep> = actionLiveData

  fun submitNumber(screenType: PhoneScreenType, number: String) {
    // The formatter's result must be non-null; a null result throws here, before any request is
    // built.
    val formattedNumber = PhoneUtils.formatLtE164(number, number)!!

    when (screenType) {
      PhoneScreenType.MAIN -> {
        submitMainNumber(formattedNumber)
      }
      PhoneScreenType.ADDITIONAL -> {
        submitAdditionalNumber(formattedNumber)
      }
      else -> {
      }
    }
  }

  private fun submitAdditionalNumber(formattedNumber: String) {
    // Physical registration identifies the onboarding by card number, so cardNo must already be
    // set; every other mode reuses the session's selector pair.
    val (type, value) = if (OnboardingSession.session.onboardingType == AuthMode.REGISTRATION_PHYSICAL) {
      SelectorType.Card to OnboardingSession.session.cardNo!!
    } else {
      OnboardingSession.session.selector
    }

    // need to send request to update onboarding info
    val updateRequest = onboardingRepository.updateOnboarding(
        UpdateOnboardingRequest(
            selector = type,
            selectorValue = value,
            mobilePhoneNumber = formattedNumber
        )
    )
    disposables.add(
        updateRequest
            .doOnSubscribe {
              // EmptyState is posted first so a previous error is cleared before the spinner
              // appears.
              stateLiveDataInstance.setValue(ViewState.EmptyState)
              stateLiveDataInstance.setValue(ViewState.LoadingState(true))
            }
            .subscribe(
                {
                  onUpdateFinished()
                },
                {
                  // This path only shows the resolved message; it has none of the 404 or lock
                  // handling used for the main number.
                  AppLogger.error(it)
                  stateLiveDataInstance.setValue(ViewState.LoadingState(false))
                  val errorMessage = errorHandler.getErrorMessage(it)
                  stateLiveDataInstance.setValue(ViewState.ErrorState(it to errorMessage))
                }
            )
    )
  }

  /**
   * Success moves to whatever step OnboardingQueue places after AdditionalPhoneStep.
   */
  private fun onUpdateFinished() {
    stateLiveDataInstance.setValue(ViewState.LoadingState(false))
    // move to the next verification screen
    actionLiveData.setValue(OnboardingQueue.nextStep(OnboardingStep.AdditionalPhoneStep))
  }

  private fun resetToLogin() {
    with(OnboardingSession.session) {
      needsRegistration = false
      onboardingType = AuthMode.LOGIN
    }
  }

  private fun markRegistrationRequired() {
    OnboardingSession.session.needsRegistration = true
    OnboardingSession.session.agreesToLoyaltyTerms = false
    // The app-terms flag keeps the choice made on the welcome screen, while loyalty terms always
    // start unaccepted.
    OnboardingSession.session.agreesToAppTerms = OnboardingSession.session.agreesOnWelcome
  }

  /**
   * Advances to the step after PhoneStep; the success, 404 and locked paths all end here.
   */
  private fun emitSendLocked() {
    actionLiveData.setValue(OnboardingQueue.nextStep(OnboardingStep.PhoneStep))
  }

  private fun handleErrorState(it: Throwable) {
    // A 404 from the check means the number is unknown, so the flow switches to registration and
    // advances without showing an error.
    if (it is ApiErrorException && it.statusCode == 404) {
      // we should start registration
      markRegistrationRequired()
      emitSendLocked()
    } else {
      if (it is ApiErrorException && it.error.errorType == ErrorType.SendConfirmationLockedException) {
        resetToLogin()
        // The lock error must carry a time; it starts the block timer before the flow falls back
        // to login and advances.
        onboardingConfirmationLockedUseCase.blockFor(it.error.time!!)
        emitSendLocked()
        return
      }

      val errorMessage = errorHandler.getErrorMessage(it)
      stateLiveDataInstance.setValue(ViewState.ErrorState(it to errorMessage))
    }
  }

  private fun submitMainNumber(formattedNumber: String) {
    val type = SelectorType.PHONE
    val request = onboardingRepository.checkOnboarding(
        CheckOnboardingRequest(
            type,
            formattedNumber
        )
    )
    // Built up front and handed to CheckResponseMapper, which decides whether the chain continues
    // into it.
    val confirmRequest = onboardingRepository.confirmOnboarding(
        OnboardingConfirmationRequest(
            selector = type,
            selectorValue = formattedNumber,
            reasonOfSend = ReasonOfSend.LoginUpdate
        )
    )
    disposables.add(
        request
            .flatMapCompletable(CheckResponseMapper(confirmRequest))
            .doOnSubscribe {
              // Runs on subscribe, so the session is restarted before CheckResponseMapper writes
              // the agreement flags into it.
              resetAndSetNumber(formattedNumber)
              stateLiveDataInstance.setValue(ViewState.EmptyState)
              stateLiveDataInstance.setValue(ViewState.LoadingState(true))
            }
            .subscribe(
                {
                  onSendFinished()
                },
                {
                  AppLogger.error(it)
                  stateLiveDataInstance.setValue(ViewState.LoadingState(false))
                  handleErrorState(it)
                }
            )
    )
  }

  private fun onSendFinished() {
    stateLiveDataInstance.setValue(ViewState.LoadingState(false))

    resetToLogin()
    emitSendLocked()
  }

  private fun resetAndSetNumber(formattedNumber: String) {
    // Both tokens are cleared and any send block is lifted, so a new number starts with no earlier
    // login state.
    accountHelper.setAccessToken(null)
    accountHelper.setRefreshToken(null)
    OnboardingSession.start()
    BlockedUntilStore.blockedUntil = null

    OnboardingSession.session.phone = formattedNumber
  }

  fun onPhoneTextChanged(text: CharSequence?) {
    // Editing the number clears any shown error.
    stateLiveDataInstance.setValue(ViewState.EmptyState)
  }

  fun emitDismissAction() {
    // Dismissing behaves like a successful additional-phone update and moves past
    // AdditionalPhoneStep.
    actionLiveData.setValue(OnboardingQueue.nextStep(OnboardingStep.AdditionalPhoneStep))
  }

  // Stores the agreement flags and skips the confirmation request while the rules step is still available
  private class CheckResponseMapper(
      private val confirmRequest: Completable
  ) : (CheckOnboardingResponse) -> CompletableSource {
    override fun invoke(response: CheckOnboardingResponse): CompletableSource {
      with(OnboardingSession.session) {
        // For example, agreesOnWelcome true keeps app terms true whatever the response says; when
        // it is false, the response's agreesToAppTerms is stored.
        agreesToAppTerms = if (agreesOnWelcome) agreesOnWelcome else response.agreesToAppTerms
        agreesToLoyaltyTerms = response.agreesToCardTerms
      }
      return if (OnboardingStep.AcceptRulesStep.isAvailable) {
        Completable.complete()
      } else {
        confirmRequest
      }
    }
  }


  override fun onCleared() {
    super.onCleared()
    // Disposing cancels any request still running, so no state is posted after the ViewModel is
    // gone.
    disposables.dispose()
  }

  companion object {}

  /**
   * LoadingState(true/false) toggles progress, EmptyState clears errors, and ErrorState pairs the
   * throwable with its resolved message.
   */
  sealed class ViewState {
    class LoadingState(val inProgress: Boolean) : ViewState()
    data object EmptyState : ViewState()
    class ErrorState(val error: Pair<Throwable, String>) : ViewState()
  }
}
