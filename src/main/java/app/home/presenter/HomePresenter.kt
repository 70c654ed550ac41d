/*
 * Presents the home screen: it shows profile data, checks restrictions and routes wallet taps.
 * Profile data comes from two subscriptions started by loadData, one on fetchProfile and one on
 * refreshProfile, and both push results to showProfile. Restriction checks ask RestrictionManager
 * each time instead of caching the answer. A wallet tap without a restriction subscribes to the
 * card stream and navigates to one of two wallet screens. All subscriptions go into the inherited
 * disposables, and errors are only logged.
 */
package app.home.presenter

import androidx.fragment.app.Fragment
import app.injection.BasePresenter
import app.network.ErrorMessageResolver
import app.repository.ProfileApi
import app.restriction.RestrictionType
import app.scheduler.SchedulerProvider
import app.card.CardUseCase
import logging.Logger
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.features.home.RestrictionManager
import lt.telrimex.aciu.features.profile.ProfileInfo
import lt.telrimex.aciu.features.result.failure.FailureType
import lt.telrimex.aciu.model.Card

class HomePresenter(
    private val profileRepository: ProfileApi,
    private val schedulerProvider: SchedulerProvider,
    private val restrictionManager: RestrictionManager,
    private val cardUseCase: CardUseCase,
    errorHandler: ErrorMessageResolver
) : BasePresenter<HomeView>(errorHandler) {

    /**
     * Calls getRestriction again for each branch. A restriction type not listed here shows nothing
     * at all.
     */
    private fun showRestrictionFailure() {
        when {
            restrictionManager.getRestriction() == RestrictionType.LOYALTY_RESTRICTION ->
                view?.showFailure(FailureType.LOYALTY_CARD_RESTRICTION)
            restrictionManager.getRestriction() == RestrictionType.SHOP_RESTRICTION ->
                view?.showFailure(FailureType.SHOP_RESTRICTION)
            restrictionManager.getRestriction() == RestrictionType.SCAN_GO_RESTRICTION ->
                view?.showFailure(FailureType.SCAN_AND_GO_RESTRICTION)
        }
    }

    /**
     * No scheduler is applied here, unlike observeProfileUpdates, so showProfile runs on whichever
     * thread fetchProfile emits on.
     */
    private fun subscribeProfile() {
        disposables.add(profileRepository
            .fetchProfile()
            .subscribe(
                { profile: ProfileInfo ->
                    view?.showProfile(profile)
                }
            ) { throwable -> Logger.log(throwable) })
    }

    /**
     * If observeCard completes without a card, switchIfEmpty subscribes the fallback, which opens
     * the add-card screen. That fallback emits no item, so the with-card navigation below does not
     * run.
     */
    private fun navigateToWallet(hostFragment: Fragment) {
        val navigateToAddCard = cardUseCase
            .observeCard()
            .compose(schedulerProvider.observableTransformer())
            // No card emitted: open the add-card screen instead
            .switchIfEmpty(object : Observable<Card>() {

                override fun subscribeActual(observer: Observer<in Card>){
                    val action = MoreFragmentDirections.actionMoreStartToWalletAddCard()
                    hostFragment.navigateWithDirections(action)
                }
            })
        // Runs once for each emitted card, so a stream that emits several cards navigates once per
        // card.
        disposables.add(navigateToAddCard.subscribe({
            val action = MoreFragmentDirections.actionMoreStartToWalletWithCard()
            hostFragment.navigateWithDirections(action)
        }) { throwable -> Logger.log(throwable) })
    }


    /**
     * Results are moved to the main thread before they reach the view.
     */
    private fun observeProfileUpdates() {
        disposables.add(profileRepository.refreshProfile()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ profile: ProfileInfo ->
               view?.showProfile(profile)
            }) { throwable -> Logger.log(throwable) }
        )
    }

    /**
     * Only null or "" counts as blank, so (" ", "x") returns " ", while ("", "x") returns "x".
     */
    fun valueOrDefault(value: String?, defaultValue: String?): String? {
        return if (isBlank(value)) defaultValue else value
    }

    fun isBlank(value: String?): Boolean {
        return value == null || value.isEmpty()
    }

    /**
     * Both calls may deliver a profile, so the view shows whichever arrives last.
     */
    fun loadData() {
        observeProfileUpdates()
        subscribeProfile()
    }

    fun openHome() {
        view?.showNavigationMenu()
    }

    /**
     * Every other result, including no restriction, shows scan-and-go as unavailable.
     */
    fun checkLoyaltyRestriction() {
        if (restrictionManager.getRestriction() == RestrictionType.LOYALTY_RESTRICTION) {
            view?.showFailure(FailureType.LOYALTY_CARD_RESTRICTION)
        } else {
            view?.showScanAndGoUnavailable()
        }
    }

    fun checkRestriction() {
        if (restrictionManager.isRestricted()) {
            showRestrictionFailure()
        } else {
            view?.showContent()
        }
    }

    fun showMainScreen() {
        view?.showWalletUnavailable()
    }

    /**
     * Uses the same restriction check as checkRestriction, but on success it navigates instead of
     * showing content.
     */
    fun onWalletClick(hostFragment: Fragment) {
        if (restrictionManager.isRestricted()) {
           showRestrictionFailure()
        } else {
            navigateToWallet(hostFragment)
        }
    }
}
