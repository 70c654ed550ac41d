package gender

import app.injection.BasePresenter
import app.network.ErrorMessageResolver
import app.network2.ProfileLoginUseCase
import lt.telrimex.aciu.features.profile.ProfileInfo
import lt.telrimex.app.R
import timber.log.Timber

/**
 * Saves the gender chosen on the gender screen into the profile (POST api/v1/profile) and reports the saved profile.
 */
class GenderPresenter<T : GenderView>(
    errorHandler: ErrorMessageResolver,
    private val profileUseCase: ProfileLoginUseCase
) : BasePresenter<T>(errorHandler) {

    /** Sets [gender] on [profileInfo] and saves it; on failure the profile keeps its earlier gender. */
    fun submit(gender: ProfileInfo.Gender, profileInfo: ProfileInfo) {
        val previous = profileInfo.gender
        profileInfo.gender = gender
        disposables.add(profileUseCase.updateProfile(profileInfo)
            .doOnSubscribe { view?.showMessage(R.string.profileSaving) }
            .subscribe({
                view?.dismissProgress()
                view?.onProfileSaved(profileInfo)
            }, { throwable ->
                Timber.e(throwable)
                profileInfo.gender = previous
                view?.dismissProgress()
                view?.handleError(throwable, errorHandler.getErrorMessage(throwable))
            }))
    }
}
