/*
 * Loads display settings and passes the wallet FAQ URL setting to the attached view. The
 * subscription's Disposable is added to the presenter's disposables so it is cleared along with
 * them. Errors are only logged.
 */
package faq

import app.injection.BasePresenter
import app.network.ErrorMessageResolver
import app.repository.SettingsApi
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import lt.telrimex.aciu.model.SettingDomainModel
import timber.log.Timber

class WalletFaqPresenter(
        private val settingsRepository: SettingsApi,
        errorHandler: ErrorMessageResolver
) : BasePresenter<FaqView>(errorHandler) {

    fun loadFaqUrl() {
        settingsRepository.getDisplaySettings().subscribe(FaqSettingsObserver())
    }

    private inner class FaqSettingsObserver : Observer<List<SettingDomainModel>> {
        override fun onComplete() {
        }

        override fun onSubscribe(d: Disposable) {
            disposables.add(d)
        }

        override fun onNext(settings: List<SettingDomainModel>) {
            // Each emitted list is searched separately; if no entry has that name, the view is not
            // called.
            settings.firstOrNull {
                it.name == SettingDomainModel.Name.WALLET_FAQ_URL
            }?.let {
                // When no view is attached, view is null and the result is dropped.
                view?.showFaqUrl(it)
            }
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
        }
    }

}
