/*
 * Drives the home pager view: it picks which tab to show and reports restriction failures through
 * HomeView. It also loads and caches the direct-marketing consent and keeps RestrictionManager's
 * loyalty-blocked flag in step with the repositories. onAttach must run first, because it starts
 * the loyalty stream and the first marketing load. Later calls reuse the cached consent and read
 * restrictions from RestrictionManager. Every subscription goes into the shared disposables, so
 * work ends when the base presenter clears them.
 */
package app.restriction

import timber.log.Timber
import app.card.CardUseCase
import app.event.LoyaltyCardBlockEvent
import app.injection.BasePresenter
import app.network.ErrorMessageResolver
import app.network2.AsyncResult
import pager.PagerSlots
import app.payment.AutoPaymentController
import app.repository.LoyaltyCardApi
import app.repository.ProfileApi
import app.repository.ScanAndGoApi
import app.repository.ShopTransactionService
import app.scheduler.SchedulerProvider
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import kotlinx.coroutines.rx3.rxSingle
import lt.telrimex.aciu.features.home.RestrictionManager
import lt.telrimex.aciu.features.result.failure.FailureType
import lt.telrimex.aciu.features.scanner.ScannerType
import lt.telrimex.aciu.model.DirectMarketing
import lt.telrimex.aciu.model.sg.TripStatus

class HomePresenter(
    errorHandler: ErrorMessageResolver,
    private val cardUseCase: CardUseCase,
    private val shopRepository: ShopTransactionService,
    private val shopUseCase: AutoPaymentController,
    private val loyaltyCardRepository: LoyaltyCardApi,
    private val profileRepository: ProfileApi,
    private val scanAndGoRepository: ScanAndGoApi,
    private val restrictionManager: RestrictionManager,
    private val schedulerProvider: SchedulerProvider
) : BasePresenter<HomeView>(errorHandler) {

    /**
     * Cache filled by loadDirectMarketing and read by getDirectMarketing. It stays null until a
     * load emits.
     */
    private var directMarketing: DirectMarketing? = null

    fun onAttach(position: Int) {
        Timber.d("onAttach")

        // A position of -1 means no page was chosen yet, so the scanner page is selected.
        if (position == -1) {
            view?.selectPage(PagerSlots.ScannerPagerSlot.position)
        }

        bindLoyaltyFlow()

        // The result only fills the cache here. Errors are logged and then turned into completion,
        // so a failed load cannot end the presenter's work.
        disposables.add(loadDirectMarketing()
            .doOnError { Timber.e(it) }
            .ignoreElements()
            .onErrorComplete()
            .subscribe())
    }

    fun refreshMarketingConsent() {
        when {
            // A restriction takes over the profile tab instead of loading consent.
            restrictionManager.isRestricted() -> {
                PagerSlots.ProfilePagerSlot.let { pageSlot ->
                    showRestrictionFailure(pageSlot.position)
                    view?.showTab(pageSlot.position)
                }
            }

            else -> {
                // Shows the scanner tab as soon as the consent stream is subscribed, before any
                // value arrives. Errors are passed to the view with a resolved message.
                getDirectMarketing()
                    .doOnSubscribe { view?.showTab(PagerSlots.ScannerPagerSlot.position) }
                    .subscribe(object : Observer<DirectMarketing> {
                        override fun onSubscribe(d: Disposable) {
                            disposables.add(d)
                        }

                        override fun onNext(marketing: DirectMarketing) {
                            view?.setRulesAgreed(marketing.taromatRulesAgreed)
                        }

                        override fun onError(e: Throwable) {
                            Timber.e(e)
                            val errorMessage = errorHandler.getErrorMessage(e)
                            view?.handleError(e, errorMessage)
                        }

                        override fun onComplete() {
                            // noop
                        }
                    })
            }
        }
    }

    fun onDetach() {
        Timber.d("onDetach")
    }

    fun onLoyaltyCardBlocked(loyaltyCardBlockEvent: LoyaltyCardBlockEvent) {
        val hasCard = cardUseCase.getSelectedCard() != null
        view?.showCardState(hasCard)

        if (loyaltyCardBlockEvent.isBlocked()) {
            // A blocked card always moves the pager to the first page.
            view?.selectPage(0)
        }
    }

    fun checkShopTimeSlot() {
        if (!hasView) return

        // Old transactions are deleted first, using the current time, so the checks below only see
        // what is left. If the deletion fails, the error is logged and no tab changes.
        shopUseCase.deleteOldTransactions(System.currentTimeMillis())
            .doOnComplete {
                when {
                    // The loyalty restriction is checked first and wins over pending transactions.
                    // The scanner is shown only when neither applies.
                    restrictionManager.getRestriction() == RestrictionType.LOYALTY_RESTRICTION -> {
                        view?.showFailure(PagerSlots.ShopPagerSlot.position, FailureType.LOYALTY_CARD_SHOP_RESTRICTION)
                        view?.showTab(PagerSlots.ShopPagerSlot.position)
                    }

                    shopRepository.hasPendingTransactions() -> {
                        view?.showTab(PagerSlots.ShopPagerSlot.position)
                    }

                    else -> {
                        view?.showTab(PagerSlots.ScannerPagerSlot.position)
                        val hasCard = cardUseCase.getSelectedCard() != null
                        view?.showScanner(hasCard, ScannerType.SHOP_SCANNER)
                    }
                }
            }
            .subscribe(object : CompletableObserver {
                override fun onSubscribe(d: Disposable) {
                    disposables.add(d)
                }

                override fun onComplete() {
                    // noop
                }

                override fun onError(e: Throwable) {
                    Timber.e(e)
                }
            })
    }

    fun resumeScanAndGo() {
        tryToResumeScanAndGo()
    }

    private fun showRestrictionFailure(position: Int) {
        // Maps each restriction type to a failure type. Any other value shows nothing.
        when (restrictionManager.getRestriction()) {
            RestrictionType.LOYALTY_RESTRICTION -> {
                view?.showFailure(position, FailureType.LOYALTY_CARD_RESTRICTION)
            }

            RestrictionType.SHOP_RESTRICTION -> {
                view?.showFailure(position, FailureType.SHOP_RESTRICTION)
            }

            RestrictionType.SCAN_GO_RESTRICTION -> {
                view?.showFailure(position, FailureType.SCAN_AND_GO_RESTRICTION)
            }

            else -> {
                // no-op
            }
        }
    }

    private fun bindLoyaltyFlow() {
        // switchMap drops the previous inner stream whenever the block status emits. While not
        // blocked, each card-list emission repeats false. A block emits true once and stops
        // following the cards.
        disposables.add(
            loyaltyCardRepository.observeBlockStatus()
                .switchMap { loyaltyBlocked ->
                    if (!loyaltyBlocked) {
                        cardUseCase.observeCards()
                            .map { _ -> loyaltyBlocked }
                    } else {
                        Observable.just(loyaltyBlocked)
                    }
                }
                .subscribe({ isLoyaltyBlocked ->
                    restrictionManager.setLoyaltyBlocked(isLoyaltyBlocked)
                }, { Timber.e(it) })
        )
    }

    private fun tryToResumeScanAndGo() {
        // Takes the first in-progress trip and loads its cart. No trips, a failed trip lookup or a
        // failed cart load all become errors. These are only logged, so hideProgress runs only
        // when the cart loads.
        disposables.add(
            rxSingle { scanAndGoRepository.getTrips(TripStatus.IN_PROGRESS) }
                .flatMap { result ->
                    when (result) {
                        is AsyncResult.Success -> {
                            if (result.value.isNotEmpty()) {
                                val activeTrip = result.value.first()
                                rxSingle { scanAndGoRepository.getCart(activeTrip.uuid).getOrThrow() }
                            } else {
                                Single.error(Exception("No active trips found"))
                            }
                        }
                        is AsyncResult.Failure -> {
                            Single.error(result.throwable)
                        }
                    }
                }
                .ignoreElement()
                .observeOn(schedulerProvider.ui())
                .subscribe({ view?.hideProgress() }, { Timber.e(it) })
        )
    }

    private fun getDirectMarketing(): Observable<DirectMarketing> {
        // Deferring reads the cache at subscription time, not when this method is called.
        return Observable.defer {
            when (val marketing = directMarketing) {
                null -> loadDirectMarketing()
                else -> Observable.just(marketing)
            }
        }
    }

    private fun loadDirectMarketing(): Observable<DirectMarketing> {
        return profileRepository.getDirectMarketing()
            .doOnNext { directMarketing = it }
    }

    fun handleScannerShown() {
        if (!hasView) return

        // When restricted, the failure replaces the scanner page, and trySelectPage's result is
        // not used.
        if (restrictionManager.isRestricted()) {
            showRestrictionFailure(PagerSlots.ScannerPagerSlot.position)
        } else {
            view?.trySelectPage(PagerSlots.ScannerPagerSlot.position)
        }
    }
}
