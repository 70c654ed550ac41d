/*
 * Loads the user's profile for display or editing and performs logout, pushing the results to
 * ProfileView; each subscription is kept in the inherited disposables.
 */
package app.profile

import app.auth.LoginUseCase
import app.event.AnalyticsEvent
import app.injection.BasePresenter
import app.network.ErrorMessageResolver
import app.repository.ProfileApi
import lt.telrimex.app.LoginActivity
import lt.telrimex.app.R
import timber.log.Timber
class ProfilePresenter(
    errorHandler: ErrorMessageResolver,
    private var loginUseCase: LoginUseCase,
    private var profileRepository: ProfileApi
) : BasePresenter<ProfileView>(errorHandler) {

    /**
     * Uses view!!, so a result that arrives while view is null throws; failures are only logged
     * through ProfileErrorLogger and never reach the view.
     */
    fun loadProfile() {
        disposables
            .add(profileRepository.fetchProfile().subscribe(
                { view!!.showProfile(it) },
                ProfileErrorLogger))
    }

    private object ProfileErrorLogger : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            Timber.e(t)
        }
    }

    fun checkLogin() {
        // Performs logout; on success it dismisses progress and emits an AnalyticsEvent carrying
        // the LOGIN_NO_WELCOME screen type.
        disposables.add(loginUseCase.logout()
            .doOnSubscribe {
                view?.showMessage(
                    R.string.loadingMessage
                )
            }
            .subscribe({
                view?.dismissProgress()
                view?.showEvent(AnalyticsEvent(Exception("logout exception"), LoginActivity.ScreenType.LOGIN_NO_WELCOME))
            }, { throwable ->
                Timber.e(throwable)
                view?.dismissProgress()
                view?.handleError(throwable, errorHandler.getErrorMessage(throwable))
            }))
    }

    fun loadProfileForEdit() {
        // Same fetch as loadProfile, but the result goes to the edit screen; errors are likewise
        // only logged.
        disposables.add(
            profileRepository.fetchProfile()
                .subscribe(
                    { view!!.showEditProfile(it) },
                    ProfileEditErrorLogger
                )
        )
    }

    private object ProfileEditErrorLogger : (Throwable) -> Unit {
        override fun invoke(t: Throwable) {
            Timber.e(t)
        }
    }

}
