/*
 * Lists the states of the app rules screen: terms view, progress, error and checkbox value.
 */
package lt.telrimex.aciu.features.onboarding.apprules

sealed class AppRulesState {
	data object WelcomeStateViewTerms: AppRulesState()
	class ProgressState(val inProgress: Boolean): AppRulesState()
	class ErrorState(val error: Pair<Throwable, String?>): AppRulesState()
	data class CheckedTermsState(val checked: Boolean): AppRulesState()
}
