package lt.telrimex.aciu.features.onboarding.rules

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.network.ErrorMessageResolver
import app.onboarding.OnboardingQueue
import app.onboarding.OnboardingSession
import app.onboarding.OnboardingStep
import app.repository.UserService
import app.scheduler.SchedulerProvider
import app.util2.WebViewHelper
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import event.SingleLiveEvent
import io.reactivex.rxjava3.disposables.CompositeDisposable
import lt.telrimex.aciu.model.SettingDomainModel
import settings.SettingsService
import timber.log.Timber

/**
 * Rules screen for one [RuleType]: loads the rules URL from the stored settings and, for the loyalty rules,
 * checks and records the user's agreement (GET/POST api/v1/users/loyalty-terms/agree) before onboarding moves on.
 */
class RulesViewModel @AssistedInject constructor(
    private val settingsService: SettingsService,
    private val userService: UserService,
    private val errorHandler: ErrorMessageResolver,
    private val schedulerProvider: SchedulerProvider,
    @Assisted private val ruleType: RuleType,
) : ViewModel(), DefaultLifecycleObserver {

    @AssistedFactory
    interface RulesViewModelFactory {
        fun create(type: RuleType): RulesViewModel
    }

    sealed class RulesUiEvent {
        class ShowError(val error: Pair<Throwable, String>?) : RulesUiEvent()
        data object RenderAppRules : RulesUiEvent()
        data object RenderLoyaltyRules : RulesUiEvent()
        data object RenderLoyaltyBasicRules : RulesUiEvent()
        class LoadUrl(val url: String) : RulesUiEvent()
        class SetLoading(val inProgress: Boolean) : RulesUiEvent()
    }

    private val disposables = CompositeDisposable()
    private val uiEvents = SingleLiveEvent<RulesUiEvent>()
    private val nextStep = SingleLiveEvent<OnboardingStep?>(null)
    private val loadedUrls = MutableLiveData<List<String>>(emptyList())

    val uiState: LiveData<RulesUiEvent> get() = uiEvents

    /** The step onboarding goes to once the loyalty rules are agreed to. */
    val registrationState: LiveData<OnboardingStep?> get() = nextStep

    /** The rules URLs shown here; the WebView may load them in place. */
    val rules: LiveData<List<String>> get() = loadedUrls

    // The server agreement is checked once per view model.
    private var agreementChecked = false

    /**
     * Runs for every new view of the screen (the controller adds this observer in onCreateView): the screen is
     * rendered for the rule type and, as each view has a new WebView, the URL is loaded again.
     */
    override fun onCreate(owner: LifecycleOwner) {
        uiEvents.value = when (ruleType) {
            RuleType.APP_RULES -> RulesUiEvent.RenderAppRules
            RuleType.LOYALTY_RULES -> RulesUiEvent.RenderLoyaltyRules
            RuleType.LOYALTY_RULES_BASIC -> RulesUiEvent.RenderLoyaltyBasicRules
        }
        loadRulesUrl()
        if (ruleType == RuleType.LOYALTY_RULES && !agreementChecked) {
            agreementChecked = true
            checkAgreement()
        }
    }

    private fun loadRulesUrl() {
        val setting = when (ruleType) {
            RuleType.APP_RULES -> SettingDomainModel.Name.TC_APP_URL
            RuleType.LOYALTY_RULES, RuleType.LOYALTY_RULES_BASIC -> SettingDomainModel.Name.TC_LOYALTY_URL
        }
        disposables.add(
            settingsService.observeStoredSetting(setting)
                .firstOrError()
                .observeOn(schedulerProvider.ui())
                .subscribe({
                    loadedUrls.value = listOf(it.value)
                    uiEvents.value = RulesUiEvent.LoadUrl(it.value)
                }, {
                    Timber.e(it)
                    uiEvents.value = RulesUiEvent.ShowError(it to errorHandler.getErrorMessage(it))
                })
        )
    }

    // A user who already agreed on the server skips the loyalty rules.
    private fun checkAgreement() {
        disposables.add(
            userService.getLoyaltyTermsAgreement()
                .firstOrError()
                .subscribe({
                    if (it.isAgreedToLoyaltyTerms) {
                        OnboardingSession.session.agreesToLoyaltyTerms = true
                        nextStep.value = OnboardingQueue.nextStep(OnboardingStep.LoyaltyRulesStep)
                    }
                }, { Timber.e(it) })
        )
    }

    /** Records the agreement to the loyalty rules and moves onboarding on. */
    fun submit() {
        disposables.add(
            userService.hasLoyaltyTerms()
                .firstOrError()
                .doOnSubscribe { uiEvents.value = RulesUiEvent.SetLoading(true) }
                .subscribe({
                    uiEvents.value = RulesUiEvent.SetLoading(false)
                    OnboardingSession.session.agreesToLoyaltyTerms = true
                    nextStep.value = OnboardingQueue.nextStep(OnboardingStep.LoyaltyRulesStep)
                }, {
                    Timber.e(it)
                    uiEvents.value = RulesUiEvent.SetLoading(false)
                    uiEvents.value = RulesUiEvent.ShowError(it to errorHandler.getErrorMessage(it))
                })
        )
    }

    /** Shows a WebView load failure; errors outside the retailer's hosts are ignored. */
    fun onWebViewError(errorCode: Int, url: String) {
        val error = WebViewHelper.buildWebError(errorCode, url) ?: return
        uiEvents.value = RulesUiEvent.ShowError(error to errorHandler.getErrorMessage(error))
    }

    override fun onCleared() {
        super.onCleared()
        disposables.dispose()
    }
}
