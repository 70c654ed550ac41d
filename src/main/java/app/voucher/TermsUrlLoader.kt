/*
 * Fetches privacy settings and passes the value of the terms-rules setting to a callback, keeping
 * the subscription so that dispose can cancel it.
 */
package app.voucher

import app.repository.ProfileApi
import app.repository.SettingsApi
import app.scheduler.SchedulerProvider
import io.reactivex.rxjava3.disposables.Disposable
import logging.Logger
import lt.telrimex.aciu.model.SettingDomainModel

class TermsUrlLoader(
    private val profileRepository: ProfileApi,
    private val settingsRepository: SettingsApi,
    private val schedulerProvider: SchedulerProvider
) {
    private var termsDisposable: Disposable? = null
    private var settingsDisposable: Disposable? = null

    fun loadTermsUrl(
        displayTerms: Function1<String, Unit>
    ) {
        // Each call overwrites the stored subscription, so dispose cancels only the latest one.
        settingsDisposable = settingsRepository.getPrivacySettings()
            .subscribe({
                // Only the first setting with that name is used; if none matches, displayTerms is
                // not called.
                it.firstOrNull { item ->
                    item.name == SettingDomainModel.Name.TAROMAT_RULES_URL
                }?.let {
                    displayTerms(it.value)
                }
            }, {
                Logger.error(it)
            })
    }

    fun dispose() {
        termsDisposable?.dispose()
        settingsDisposable?.dispose()
    }
}
