/*
 * Watches the stored mandatory and latest Android version settings, checks them against the
 * version string passed in code, and after a delay asks the view to show a forced or optional
 * update prompt. The view is read only when a result arrives, so with no view attached the prompt
 * is simply dropped.
 */
package app.injection

import app.network.ErrorMessageResolver
import app.version.AppVersionValidator
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import settings.SettingsService
import lt.telrimex.aciu.model.SettingDomainModel
import logging.Logger
import java.util.concurrent.TimeUnit

class AppVersionPresenter(
        errorHandler: ErrorMessageResolver,
        private val versionValidator: AppVersionValidator,
        private val settingsUseCase: SettingsService
) : BasePresenter<VersionView>(errorHandler) {

    fun checkVersion() {
        // switchMap resubscribes to the version setting whenever the mandatory setting emits, so
        // each check uses the newest value of both; statuses other than FOUND_UPDATE and
        // MANDATORY_UPDATE are filtered out, and the view is touched on the main thread.
        val compositeDisposable = settingsUseCase.observeStoredSetting(SettingDomainModel.Name.ANDROID_VERSION_MANDATORY)
                .switchMap { mandatory ->
                    settingsUseCase.observeStoredSetting(SettingDomainModel.Name.ANDROID_VERSION)
                            .map { androidVersion -> versionValidator.checkStatus("2.11.2", mandatory.value, androidVersion.value) }
                }
                .filter { it == AppVersionValidator.VersionStatus.FOUND_UPDATE || it == AppVersionValidator.VersionStatus.MANDATORY_UPDATE }
                .delay(5, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ version ->
                    if (version === AppVersionValidator.VersionStatus.MANDATORY_UPDATE) {
                        view?.showForcedUpdate(version)
                    } else {
                        view?.showOptionalUpdate(version)
                    }
                }) { Logger.AppLogger.error(it) }

        // Each call to checkVersion adds another subscription here.
        disposables.add(compositeDisposable)
    }
}
