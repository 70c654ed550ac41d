/*
 * Runs the onboarding app rules screen, shown either as the welcome window or as a rules
 * acceptance step, as chosen by the assisted AppRulesType. The checkbox writes into the shared
 * OnboardingSession and republishes through termsState. submitAgreement stores acceptance in
 * preferences and emits the next OnboardingStep. Logged-in acceptance waits first for a
 * confirmation request, whose progress and errors go out through state.
 */
package lt.telrimex.aciu.features.onboarding.apprules

import timber.log.Timber
import analytics.AnalyticsTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.net.ApiErrorException
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import app.network.ErrorMessageResolver
import event.SingleLiveEvent
import lt.telrimex.aciu.model.ErrorType
import lt.telrimex.aciu.model.ReasonOfSend
import lt.telrimex.aciu.model.onboarding.OnboardingConfirmationRequest
import app.onboarding.AuthMode
import app.onboarding.BlockTimerImpl
import app.onboarding.OnboardingQueue
import app.onboarding.OnboardingSession
import app.onboarding.OnboardingStep
import app.auth2.PreferencesStore
import app.repository.OnboardingRepository
import app.analytics.AppRulesEvents
import app.analytics.FirstWindowEvents

class AppRulesViewModel @AssistedInject constructor(
	private val tracker: AnalyticsTracker,
	private val errorHandler: ErrorMessageResolver,
	private val appSharedPreferences: PreferencesStore,
	private val onboardingRepository: OnboardingRepository,
	private val onboardingConfirmationLockedUseCase: BlockTimerImpl,
	@Assisted private val welcomeType: AppRulesType): ViewModel() {

	@AssistedFactory
	interface Factory {
		fun create(appRulesType: AppRulesType): AppRulesViewModel
	}

	/**
	 * One-off states (terms view, progress, error) go through a SingleLiveEvent, while the
	 * checkbox uses a plain MutableLiveData that keeps its last value for new observers.
	 */
	private var state: MutableLiveData<AppRulesState> = SingleLiveEvent()
	fun getState(): LiveData<AppRulesState> = state

	private var termsState: MutableLiveData<AppRulesState.CheckedTermsState> = MutableLiveData(AppRulesState.CheckedTermsState(OnboardingSession.session.hasAgreedToTerms))
	fun getTermsState(): LiveData<AppRulesState.CheckedTermsState> = termsState

	private val navigationEvents: SingleLiveEvent<OnboardingStep> by lazy {
		SingleLiveEvent()
	}
	fun getNavigation(): SingleLiveEvent<OnboardingStep> = navigationEvents

	private val disposables = io.reactivex.rxjava3.disposables.CompositeDisposable()

	/**
	 * Logs one opening event per ViewModel: WELCOME logs the first window event, ACCEPT_NEEDED the
	 * app rules agree event.
	 */
	init {
		tracker.onEvent(when(welcomeType) {
			AppRulesType.WELCOME -> FirstWindowEvents.firstWindow()
			AppRulesType.ACCEPT_NEEDED -> AppRulesEvents.appRulesAgree()
		})
	}

	fun showTerms() {
		state.setValue(AppRulesState.WelcomeStateViewTerms)
	}

	/**
	 * Each type writes its own session flag, e.g. ACCEPT_NEEDED with true sets agreesToAppTerms
	 * and leaves agreesOnWelcome untouched.
	 */
	fun setTermsAgreed(hasAgreed: Boolean) {
		when (welcomeType) {
			AppRulesType.WELCOME -> OnboardingSession.session.agreesOnWelcome = hasAgreed
			AppRulesType.ACCEPT_NEEDED -> OnboardingSession.session.agreesToAppTerms = hasAgreed
		}
		termsState.setValue(AppRulesState.CheckedTermsState(hasAgreed))
	}

	fun submitAgreement() {
		// Set before the type branch, so it stays set even if the confirmation request later
		// fails.
		appSharedPreferences.agreedWithAppTerms = true // every time

		when (welcomeType) {
			AppRulesType.WELCOME -> {
				tracker.onEvent(FirstWindowEvents.firstWindowNext())
				navigationEvents.setValue(OnboardingQueue.nextStep(OnboardingStep.WelcomeStep))
			}
			AppRulesType.ACCEPT_NEEDED -> {
				tracker.onEvent(AppRulesEvents.appRulesAgreeNext())
				// Only logged-in sessions send a confirmation request before moving on
				if (OnboardingSession.session.needsRegistration || OnboardingSession.session.onboardingType != AuthMode.LOGIN) {
					navigationEvents.setValue(OnboardingQueue.nextStep(OnboardingStep.AcceptRulesStep))
					return
				}

				val (type, data) = OnboardingSession.session.selector
				// Progress turns on at subscribe and off in both callbacks, so the screen leaves
				// progress on success or failure.
				disposables.add(
						onboardingRepository.confirmOnboarding(
								OnboardingConfirmationRequest(
										type,
										data,
										ReasonOfSend.LCDataUpdate))
								.doOnSubscribe { state.setValue(AppRulesState.ProgressState(true)) }
								.subscribe({
									state.setValue(AppRulesState.ProgressState(false))
									navigationEvents.setValue(OnboardingQueue.nextStep(OnboardingStep.AcceptRulesStep))
								}, {
									Timber.e(it)
									state.setValue(AppRulesState.ProgressState(false))
									// A locked-confirmation error counts as success: the block
									// timer starts with the error's time and the flow still
									// advances; other errors show their resolved message.
									if (it is ApiErrorException && it.error.errorType == ErrorType.SendConfirmationLockedException) {
										onboardingConfirmationLockedUseCase.blockFor(it.error.time!!)
										navigationEvents.setValue(OnboardingQueue.nextStep(OnboardingStep.AcceptRulesStep))
									} else {
										state.setValue(AppRulesState.ErrorState(Pair(it, errorHandler.getErrorMessage(it))))
									}
								})
				)
			}
		}
	}

	override fun onCleared() {
		super.onCleared()
		// Disposing stops a pending request from posting to state or navigation after the
		// ViewModel is cleared.
		disposables.dispose()
	}
}
