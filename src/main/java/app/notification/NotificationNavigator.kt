/*
 * Routes "open screen" notification events to screens of the home controller, or keeps them for
 * later while the app is in the background. subscribe registers one EventBus listener that reads
 * the current HomeController on each event. Between onResume and onPause the event goes straight
 * to handleNotification. Otherwise it is stored in PendingNotificationStore, and onResume on
 * MainActivity hands it to AnalyticsTracker.track as a new OpenScreenEvent. Each route switches a
 * pager page and pushes screens on that page's navigation controller, sometimes after an async
 * lookup. Every subscription is held in one CompositeDisposable that onDestroy disposes.
 */
package app.notification

import analytics.AnalyticsTracker
import android.app.Activity
import android.content.Intent
import android.net.Uri
import androidx.navigation.fragment.findNavController
import app.discounts.appearance.EmptyOfferAppearance
import app.marketing.MarketingSettingsViewControllerArgs
import app.network2.ProfileLoginUseCase
import app.offers.ui.GameDiscounts
import app.offers.ui.OffersInteractor
import app.util2.CrashReporter
import app.card.CardUseCase
import detailed.offer.args.DetailedOfferControllerArgs
import events.EventBus
import events.OpenScreenEvent
import gameopen.GameOpenPresenter
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import logging.Logger
import lt.telrimex.app.MainActivity
import lt.telrimex.app.R
import lt.telrimex.aciu.features.discounts.game.GameItem
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.aciu.features.profile.ProfileInfo
import lt.telrimex.aciu.features.support.feedback.form.FeedbackFormFragmentArgs
import lt.telrimex.aciu.features.support.feedback.topic.TopicFormService
import lt.telrimex.aciu.features.support.feedback.topic.TopicItem
import lt.telrimex.aciu.model.Card
import lt.telrimex.aciu.model.FeedbackForm
import lt.telrimex.aciu.model.OfferInfo
import lt.telrimex.aciu.model.OpenScreen
import pager.PagerSlots
import app.scheduler.SchedulerProvider
import titles.ResourceTitle
import topics.TopicSubcategory

class NotificationNavigator(
    private val offersUseCase: OffersInteractor,
    private val gameUseCase: GameDiscounts,
    private val gameOpen: GameOpenPresenter,
    private val topicPickUseCase: TopicFormService,
    private val profileUseCase: ProfileLoginUseCase,
    private val notificationProvider: PendingNotificationStore,
    private val cardUseCase: CardUseCase,
    private val schedulerProvider: SchedulerProvider
) {

    /**
     * True only between onResume and onPause; the listener checks it to decide whether an event is
     * opened now or stored as pending.
     */
    var active = false
        private set

    /**
     * Holds the bus listener and every lookup started by the open methods, so onDestroy cancels
     * all of them at once.
     */
    private val disposables = CompositeDisposable()

    fun subscribe(homeControllerProvider: HomeControllerProvider) {
        disposables.add(
            EventBus.subscribe(object : EventBus.Listener<OpenScreenEvent>() {
                override fun onEvent(t: OpenScreenEvent) {
                    val homeController = homeControllerProvider.getController()
                    // With no controller the event is only logged and is not stored as pending, so
                    // it is lost.
                    if (homeController == null) {
                        Logger.AppLogger.log("handleNotification warning, home controller null")
                        return
                    }
                    if (active) {
                        handleNotification(t.data, homeController)
                    } else {
                        // Only one event is kept: a second event while paused replaces the first.
                        notificationProvider.pending = t.data
                    }
                }
            })
        )
    }

    /**
     * Shows the card page first, then loads the offer asynchronously and pushes its detail screen;
     * a failed lookup is only logged and leaves the user on the card page.
     */
    private fun openOffer(HomeController: HomeController, offerId: String) {
        val slot = PagerSlots.CardPagerSlot.position()
        HomeController.trySelectPage(slot)
        HomeController.selectPage(slot)
        disposables.add(
            offersUseCase.getOfferInfo(offerId)
                .subscribe(
                    { openOfferDetails(HomeController, it) },
                    { Logger.AppLogger.logError(it, "Failed to open concrete offer") }
                )
        )
    }

    private fun clearPendingNotification() {
        notificationProvider.pending = null
    }

    fun handleNotification(
        data: OpenScreenWithData,
        homeController: HomeController
    ) {
        Logger.AppLogger.log("handleNotification: %s", data.openScreen.name)
        // Cleared before routing, so an event counts as consumed even if the screen later fails to
        // open or is ignored by the else branch.
        clearPendingNotification()
        when (data.openScreen) {
            OpenScreen.MY_ACIU -> homeController.selectPage(PagerSlots.ScannerPagerSlot.position())
            OpenScreen.PAYMENT_HISTORY -> openPaymentHistory(homeController)
            // data.data holds the offer id here, the game uid for GAME and the URL for EXTERNAL;
            // other cases do not read it.
            OpenScreen.OFFERS -> openOffer(homeController, data.data)
            OpenScreen.GAME -> openGame(data.data, homeController)
            OpenScreen.WALLET -> openWallet(homeController)
            OpenScreen.PROFILE -> openProfile(homeController)
            OpenScreen.CONSENTS -> openConsents(homeController)
            OpenScreen.MOBILE_FEEDBACK -> openMobileFeedback(homeController)
            // A null activity means no intent is started.
            OpenScreen.EXTERNAL -> openExternalUrl(homeController.activity, data.data)
            else -> {}
        }
    }


    private fun openExternalUrl(activity: Activity?, url: String) {
        activity?.startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse(url)
            )
        )
    }

    private fun openPaymentHistory(homeController: HomeController) {
        Logger.AppLogger.log("showPaymentHistory")
        val offersPagerSlot = PagerSlots.ScannerPagerSlot.position()
        homeController.trySelectPage(offersPagerSlot)
        homeController.selectPage(offersPagerSlot)
        // If the page has no nav host yet, the page is still switched but nothing is pushed.
        val navController =
            homeController.findNavHost(offersPagerSlot)?.findNavController()
        navController?.navigate(lt.telrimex.app.R.id.payment_history)
    }

    /**
     * Pushes through the home controller's own nav controller rather than a page's nav host, with
     * an empty appearance and a resource title.
     */
    private fun openOfferDetails(homeController: HomeController, info: OfferInfo) {
        val title = ResourceTitle(lt.telrimex.app.R.id.offer_title)
        homeController.findNavController()
            .navigate(
                lt.telrimex.app.R.id.fragment_detailed_offer,
                DetailedOfferControllerArgs.Builder(info, EmptyOfferAppearance(), title)
                    .build()
                    .toBundle()
            )
    }

    private fun isMainActivity(clazz: Class<*>): Boolean {
        // Exact class match, so a subclass of MainActivity does not count.
        return clazz == MainActivity::class.java
    }

    private fun openProfile(homeController: HomeController) {
        val slot = PagerSlots.OffersPagerSlot.position()
        homeController.trySelectPage(slot)
        homeController.selectPage(slot)
        val navController =
            homeController.findNavHost(slot)?.findNavController()
        navController?.navigate(lt.telrimex.app.R.id.profile)
    }

    /**
     * Shows the add-card screen first, then pushes the bonuses screen once for each card. For
     * example, a card list of two cards gives one add-card navigation followed by two bonuses
     * navigations.
     */
    private fun openWallet(homeController: HomeController) {
        val slot = PagerSlots.OffersPagerSlot.position()
        homeController.trySelectPage(slot)
        homeController.selectPage(slot)
        val navController =
            homeController.findNavHost(slot)?.findNavController()
        // flatMapIterable turns each emitted card list into single cards; observeOn comes before
        // startWith, so only card items are moved to the main scheduler.
        disposables.add(cardUseCase.cards.flatMapIterable { it }
            .observeOn(schedulerProvider.main()).startWith(object :
                Observable<Card>() {
                // Navigates to the add-card screen as soon as it is subscribed to
                override fun subscribeActual(observer: Observer<in Card>) {
                    // The Observable contract needs onSubscribe before any other signal; there is
                    // nothing to cancel, so an empty disposable is passed.
                    observer.onSubscribe(Disposable.empty())
                    navController?.navigate(lt.telrimex.app.R.id.fragment_wallet_add)
                    // Completing lets startWith move on to the card stream; without it the cards
                    // would never be subscribed.
                    observer.onComplete()
                }
            })
            .subscribe { card: Card->
                navController?.navigate(
                    lt.telrimex.app.R.id.fragment_offer_bonuses
                )
            })
    }

    private fun openConsents(homeController: HomeController) {
        val slot = PagerSlots.OffersPagerSlot.position()
        homeController.trySelectPage(slot)
        homeController.selectPage(slot)
        val navController =
            homeController.findNavHost(slot)?.findNavController()
        // Profile is pushed before the lookup, so the marketing screen sits above it and back
        // navigation returns to the profile.
        navController?.navigate(lt.telrimex.app.R.id.profile)
        disposables.add(profileUseCase.getProfile()
            .subscribe({ info: ProfileInfo ->
                navController?.navigate(
                    lt.telrimex.app.R.id.fragment_marketing,
                    MarketingSettingsViewControllerArgs.Builder(info)
                        .build()
                        .toBundle()
                )
            }) { error: Throwable ->
                CrashReporter.recordException(error)
                Logger.AppLogger.logError(error, "Failed to open concrete offer")
            })
    }

    /**
     * Looks up the topic for DESIRES and creates its form; only when both succeed does it switch
     * page and push the screens. A failure in either step is recorded and logged, and the page
     * does not change.
     */
    private fun openMobileFeedback(homeController: HomeController) {
        disposables.add(topicPickUseCase.findTopicFor(TopicSubcategory.DESIRES)
            .flatMapSingle { topic: TopicItem ->
                topicPickUseCase.createForm(topic).map { next: FeedbackForm ->
                    FeedbackFormFragmentArgs.Builder(topic, next)
                        .build()
                }
            }
            .subscribe({ bundle: FeedbackFormFragmentArgs ->
                val slot = PagerSlots.OffersPagerSlot.position()
                homeController.trySelectPage(slot)
                homeController.selectPage(slot)
                // The page's nav host is made when the pager lays the page out, so the screens are pushed after that.
                homeController.view?.post {
                val navController =
                    homeController.findNavHost(slot)?.findNavController()
                // Pushed in this order so the back stack runs from the form to mobile feedback to
                // the topic list.
                navController?.navigate(R.id.feedback_topics)
                navController?.navigate(R.id.fragment_mobile_feedback)
                navController?.navigate(R.id.fragment_mobile_feedback_form, bundle.toBundle())
                }
            }) { error: Throwable ->
                CrashReporter.recordException(error)
                Logger.AppLogger.logError(error)
            })
    }

    private fun openGame(gameUid: String, homeController: HomeController) {
        // The page is switched before the game is loaded, so a failed lookup leaves the user on
        // the scanner page.
        homeController.selectPage(PagerSlots.ScannerPagerSlot.position())
        disposables.add(gameUseCase.getGameById(gameUid)
            .subscribe(
                { item: GameItem ->
                    Logger.AppLogger.log(
                        "NotificationNavigator | gameOpen.open"
                    )
                    gameOpen.openGame(item)
                },
                { error: Throwable ->
                    CrashReporter.recordException(error)
                    Logger.AppLogger.logError(
                        error,
                        "Failed to open concrete offer"
                    )
                })
        )
    }

    fun onDestroy() {
        Logger.AppLogger.log("NotificationNavigator | onDestroy")
        // Disposing also removes the bus listener, so no events are received after this.
        disposables.dispose()
        gameOpen.onDetach()
    }

    /**
     * Gives the navigator the controller at event time rather than at subscribe time; null means
     * no home screen is available.
     */
    interface HomeControllerProvider {
        fun getController(): HomeController?
    }

    /**
     * Replays the pending event, only for MainActivity: it is posted on the event bus, so the
     * subscribed listener opens it. The event stays pending until handleNotification clears it.
     */
    fun onResume(activity: Activity) {
        // Set before the replay so an event arriving from now on is handled rather than stored
        // again.
        active = true
        val mainActivity = isMainActivity(activity.javaClass)
        if (mainActivity) {
            notificationProvider.pending?.let { AnalyticsTracker.track(
                OpenScreenEvent(it)
            ) }
        }
    }

    fun onPause() {
        // From now on incoming events are stored as pending instead of opened.
        active = false
    }
}
