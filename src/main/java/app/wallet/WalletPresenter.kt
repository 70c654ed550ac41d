/*
 * Drives a WalletView from CardUseCase and SettingsApi through RxJava subscriptions. Each public
 * method subscribes once and adds its subscription to the inherited disposables. Results reach the
 * view only through the nullable view reference, so view calls are skipped whenever view is null.
 * Card errors are logged and then passed to the view with a message from the error resolver, while
 * FAQ lookup errors are only logged.
 */
package app.wallet

import app.card.CardUseCase
import android.content.Context
import app.injection.BasePresenter
import app.network.ErrorMessageResolver
import app.repository.SettingsApi
import io.reactivex.rxjava3.disposables.Disposable
import lt.telrimex.app.R
import lt.telrimex.aciu.model.SettingDomainModel
import logging.Logger
import io.reactivex.rxjava3.core.Observer

class WalletPresenter(
        private val cardUseCase: CardUseCase,
        private val settingsRepository: SettingsApi,
        errorHandler: ErrorMessageResolver) : BasePresenter<WalletView>(errorHandler) {

    /**
     * Builds WalletCardData from the fetched card, putting the localized label before validUntil
     * with one space between, so label L and value V give "L V".
     */
    fun loadCard(context: Context) {
        disposables.add(cardUseCase.getCard().subscribe({ card ->
            val walletCardData = WalletCardData(
                    digits = card.last4Numbers,
                    expiryDate = String.format("%s %s", context.getString(R.string.validUntilLabel), card.validUntil)
            )
            view?.showWalletCard(walletCardData)
        }, { error ->
            Logger.logError(error)
            view?.handleError(error, errorHandler.getErrorMessage(error))
        }))
    }

    /**
     * Fetches the card and passes it to updateCard, showing the adding message on subscribe.
     * Progress is dismissed on both success and failure, before the result or error is shown.
     */
    fun addCard() {
        disposables.add(cardUseCase.getCard()
                .flatMapCompletable { cardUseCase.updateCard(it) }
                .doOnSubscribe { view?.showMessage(R.string.addingCard) }
                .subscribe( {
                    view?.dismissProgress()
                    view?.showCardAdded()
                }, { error: Throwable? ->
                    Logger.logError(error!!)
                    view?.dismissProgress()
                    view?.handleError(error, errorHandler.getErrorMessage(error))
                }))
    }

    /**
     * Runs the same fetch-then-updateCard chain as addCard, but with the removing message and
     * showCardDeleted on success.
     */
    fun removeCard() {
        disposables.add(cardUseCase.getCard()
                .flatMapCompletable { cardUseCase.updateCard(it) }
                .doOnSubscribe { view?.showMessage(R.string.removingCard) }
                .subscribe ({
                    view?.dismissProgress()
                    view?.showCardDeleted()
                }) { throwable ->
                    Logger.logError(throwable!!)
                    view?.dismissProgress()
                    view?.handleError(throwable, errorHandler.getErrorMessage(throwable))
                })
    }

    fun loadFaqUrl() {
        // Uses a full Observer so the Disposable is registered in onSubscribe, before any item
        // arrives.
        settingsRepository.getDisplaySettings().subscribe(object : Observer<List<SettingDomainModel>> {
            override fun onSubscribe(d: Disposable) {
                disposables.add(d)
            }

            override fun onNext(settings: List<SettingDomainModel>) {
                // Each emitted list is searched on its own, and only the first setting named
                // WALLET_FAQ_URL is shown. When none matches, the view is not called.
                val faqURL = settings.find(FaqUrlFilter::matches)
                if (faqURL != null) {
                    view?.showFaqUrl(faqURL)
                }
            }

            // Errors here are only logged; the view gets no error callback.
            override fun onError(error: Throwable) {
                Logger.logError(error)
            }

            override fun onComplete() {
            }

        })
    }

    /**
     * Predicate used by method reference when searching the settings list in loadFaqUrl.
     */
    private object FaqUrlFilter {
        fun matches(settingDomainModel: SettingDomainModel) = settingDomainModel.name == SettingDomainModel.Name.WALLET_FAQ_URL
    }
}
