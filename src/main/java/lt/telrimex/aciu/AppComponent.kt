/*
 * Builds the objects the app's screens need by hand and hands them out through the injector
 * methods the screens' base classes call. Shared collaborators are Kotlin lazy properties: each is
 * created on first use and then reused, so declaration order does not matter, but a lazy that
 * reaches itself through others would recurse. Presenters and most use cases are built fresh
 * inside each injector. Hilt's component managers get this same object back from every builder,
 * and its view model factory reads the two maps near the end. savedStateHandle is the one mutable
 * shared field, set through the view model builder.
 */
package lt.telrimex.aciu

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import analytics.AnalyticsTracker
import androidx.lifecycle.ViewModel
import app.api.AuthApi
import app.card.CardUseCase
import lt.telrimex.aciu.features.shop.v2.ShopFragment
import lt.telrimex.aciu.features.shop.v2.ShopViewModel
import shopinject.ShopFragmentInjector
import app.profile.ProfilePresenter
import app.profile.ProfileRootViewInjector
import lt.telrimex.aciu.features.profile.edit.ProfileRootViewController
import lt.telrimex.aciu.features.wallet.help.HelpViewController
import wallethelp.HelpComponent
import app.gallery.DiscountSelector
import app.offers.ui.DiscountsComponent
import app.onboarding.AuthViewModel
import lt.telrimex.aciu.common.ui.main.AlertDialogs
import lt.telrimex.aciu.common.ui.main.OffersFilter
import lt.telrimex.aciu.features.discounts.DiscountsController
import lt.telrimex.aciu.features.discounts.DiscountsLoadByPageUseCase
import lt.telrimex.aciu.features.discounts.DiscountsScrollTracker
import lt.telrimex.aciu.features.discounts.DiscountsViewModel
import app.notification.args.NotificationCallback
import app.notification.listener.NotificationListener
import app.profiling.ProfilingListener
import app.repository.AnnouncementsRepository
import app.repository.OffersStatisticsRepository
import app.usecase.CouponTimeFormatUseCase
import features.rules.args.RulesListener
import lt.telrimex.aciu.features.aciu.AciuController
import lt.telrimex.aciu.features.aciu.announcements.AnnouncementPresenter
import lt.telrimex.aciu.features.aciu.announcements.AnnouncementView
import lt.telrimex.aciu.features.aciu.announcements.AnnouncementViewInjector
import lt.telrimex.aciu.features.aciu.coupons.CouponCountDownViewModel
import lt.telrimex.aciu.features.aciu.maximabalances.MaximaBalancesView
import lt.telrimex.aciu.features.aciu.maximabalances.MaximaBalancesViewInjector
import lt.telrimex.aciu.features.aciu.maximabalances.MaximaBalancesViewModel
import lt.telrimex.aciu.features.onboarding.birthday.BirthdayController
import lt.telrimex.aciu.features.onboarding.birthday.BirthdayViewModel
import lt.telrimex.aciu.features.onboarding.code.CodeController
import lt.telrimex.aciu.features.onboarding.code.CodeInputViewModel
import lt.telrimex.aciu.features.onboarding.code.ConfirmationCodePresenter
import lt.telrimex.aciu.features.onboarding.code.ConfirmationContract
import lt.telrimex.aciu.features.onboarding.code.LoginUpdateViewModel
import lt.telrimex.aciu.features.onboarding.code.OnboardingCodePresenter
import lt.telrimex.aciu.features.onboarding.code.RegistrationCodeViewModel
import lt.telrimex.aciu.features.onboarding.email.EmailController
import lt.telrimex.aciu.features.onboarding.notifications.NotificationsController
import lt.telrimex.aciu.features.onboarding.notifications.NotificationsViewModel
import lt.telrimex.aciu.features.onboarding.profiling.ProfilingController
import lt.telrimex.aciu.features.onboarding.profiling.ProfilingViewModel
import lt.telrimex.aciu.features.onboarding.rules.RuleType
import lt.telrimex.aciu.features.onboarding.rules.RulesController
import lt.telrimex.aciu.features.onboarding.rules.RulesViewModel
import lt.telrimex.aciu.features.onboarding.success.SuccessController
import lt.telrimex.aciu.features.onboarding.success.SuccessViewModel
import lt.telrimex.app.CacheSyncer
import app.contacts.ContactsInjector
import app.contacts.PhysicalCardInjector
import lt.telrimex.aciu.features.onboarding.contacts.ContactsController
import lt.telrimex.aciu.features.onboarding.contacts.ContactsDelegate
import lt.telrimex.aciu.features.onboarding.contacts.ContactsViewModel
import lt.telrimex.aciu.features.onboarding.contacts.LoyaltyContactsDelegate
import lt.telrimex.aciu.features.onboarding.contacts.OnboardingContactsDelegate
import lt.telrimex.aciu.features.onboarding.physical.PhysicalCardController
import lt.telrimex.aciu.features.onboarding.physical.PhysicalCardViewModel
import lt.telrimex.app.R
import navigation.CodeScreenIdProvider
import validation.ValidateCardUseCase
import app.home.notifications.HomeNotificationsComponent
import app.home.notifications.HomeNotificationsController
import app.home.notifications.HomeNotificationsViewModel
import notification.NotificationPermissionChecker
import app.auth2.PinInteractor
import app.home.notifications.HomeNotificationSettingsUseCase
import app.home.notifications.NotificationSettingsDataStore
import app.image.prefetch.ImageRequestFactory
import app.network2.ProfileLoginUseCase
import app.notification.NotificationNavigator
import app.notification.NotificationTokenRepository
import app.notification.NotificationUseCase
import app.offers.ui.GameDiscounts
import app.offers.ui.OffersInteractor
import app.review.ShowReviewUseCase
import app.util2.ConstantTrue
import belmerel.BelmeRelDataStore
import belmerel.ShowBelmeRelUseCase
import gameopen.GameOpenPresenter
import lt.telrimex.aciu.base.loggedin.AppStartSyncUseCase
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivityInjector
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivityMembers
import lt.telrimex.aciu.base.loggedin.LoggedInPresenter
import lt.telrimex.aciu.base.loggedin.ScreenLockController
import lt.telrimex.aciu.base.loggedin.ScreenStateReceiver
import lt.telrimex.aciu.features.support.feedback.topic.TopicFormService
import lt.telrimex.aciu.features.support.feedback.topic.TopicRepository
import lt.telrimex.aciu.features.support.feedback.topic.TopicPickInjector
import lt.telrimex.aciu.features.support.feedback.topic.TopicPickPresenter
import lt.telrimex.aciu.features.support.feedback.topic.TopicPickViewController
import lt.telrimex.aciu.features.support.feedback.topic.TopicPickViewController_GeneratedInjector
import lt.telrimex.app.MainActivity
import lt.telrimex.app.MainActivityInjector
import lt.telrimex.app.MainActivitySetters
import app.home.presenter.MoreInjector
import lt.telrimex.aciu.features.more.MoreViewController
import app.payment.AutoPaymentController
import app.repository.ScanAndGoApiImpl
import app.restriction.HomeComponent
import app.restriction.HomePresenter
import lt.telrimex.aciu.features.home.HomeController
import app.cardtype.CardTypeInjector
import app.injection.AppVersionPresenter
import app.injection.FragmentFieldSetter
import app.injection.VersionDialogFragment
import app.network.ErrorMessageResolver
import app.onboarding.BlockTimerImpl
import app.onboarding.InjectionHelper
import app.onboarding.ToastThrottler
import app.rules.AppRulesBinder
import app.rules.AppRulesListener
import app.version.AppVersionValidator
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import javax.inject.Provider
import lt.telrimex.aciu.base.fragment.BaseFragment
import lt.telrimex.aciu.base.fragment.BaseFragmentMembers
import lt.telrimex.aciu.base.fragment.FragmentInjector
import lt.telrimex.aciu.features.onboarding.apprules.AppRulesController
import lt.telrimex.aciu.features.onboarding.apprules.AppRulesType
import lt.telrimex.aciu.features.onboarding.apprules.AppRulesViewModel
import lt.telrimex.aciu.features.onboarding.cardtype.CardTypeController
import lt.telrimex.aciu.features.onboarding.phone.PhoneController
import lt.telrimex.aciu.features.onboarding.phone.PhoneOnboardingViewModel
import onboarding.phone.args.PhoneControllerConsumer
import settings.SettingsService
import app.auth.AuthManager
import app.auth.LoginUseCase
import app.buglife.BugLifeWrapper
import app.cache2.AppCacheBoxes
import app.di2.AppModule
import app.di2.BoxModule
import app.di2.RepositoryModule
import app.localization.AppStringRepository
import app.network.AuthInterceptor2
import app.network.AuthTokenManager
import app.network.HttpErrorParser
import app.network2.AppLifecycleObserver
import app.notification.DeepLinkParser
import app.notification.PendingNotificationStore
import app.repository.AuthTokenService
import app.review.ReviewPrefs
import app.scheduler.SchedulerProvider
import app.shoppinglist.sync.ShoppingListSync
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.components.ActivityComponent
import dagger.hilt.android.components.ActivityRetainedComponent
import dagger.hilt.android.ActivityRetainedLifecycle
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.components.ViewWithFragmentComponent
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.internal.builders.ActivityComponentBuilder
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder
import dagger.hilt.android.internal.builders.FragmentComponentBuilder
import dagger.hilt.android.internal.builders.ViewComponentBuilder
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.android.internal.managers.FragmentComponentManager
import dagger.hilt.android.internal.managers.SavedStateHandleHolder
import dagger.hilt.android.internal.managers.ViewComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory
import lt.telrimex.app.BaseAppComponent
import lt.telrimex.app.LauncherActivity
import lt.telrimex.app.LauncherActivityInjector
import lt.telrimex.app.LauncherActivitySetters
import lt.telrimex.app.LoginActivity
import lt.telrimex.app.LoginActivityInjector
import lt.telrimex.app.LoginActivitySetters
import lt.telrimex.app.MaximaApp
import lt.telrimex.app.MaximaAppSetters

/**
 * The app's dependency graph, in place of the one Hilt generates for MaximaApp. One object serves as the
 * singleton, activity, fragment and view components: the bindings come from the app/di2 modules, each made once,
 * and each injector sets the fields of the class it injects.
 */
class AppComponent private constructor(val application: Application) : BaseAppComponent(),
    ActivityRetainedComponent, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, ActivityComponent, FragmentComponent, ViewComponent, ViewWithFragmentComponent,
    ViewModelComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
    DefaultViewModelFactories.ActivityEntryPoint, DefaultViewModelFactories.FragmentEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    HiltViewModelFactory.ViewModelFactoriesEntryPoint, LauncherActivityInjector, LoginActivityInjector,
    FragmentInjector, app.injection.FragmentInjector, AppRulesListener, PhoneControllerConsumer, CardTypeInjector,
    HomeComponent, MoreInjector, BaseLoggedInActivityInjector, MainActivityInjector,
    HomeNotificationsComponent, ContactsInjector, PhysicalCardInjector, onboarding.EmailInjector,
    app.birthday.BirthdayInjector, app.sms.CodeControllerCallback, RulesListener, NotificationListener, ProfilingListener,
    NotificationCallback, di.AciuControllerInjector, AnnouncementViewInjector, MaximaBalancesViewInjector,
    DiscountsComponent, AlertDialogs, ProfileRootViewInjector, HelpComponent,
    gameopen.GameSplashComponent, gameopen.GameControllerComponent, gameopen.GameLoseControllerComponent,
    app.offers.DualOfferComponent,
    app.failure.FailureConfigurer, networkinjection.NoNetworkFailureConfigurer, injection.ProfileControllerInjector,
    profilegender.GenderInjector, lt.telrimex.aciu.features.terms.TermsAndConditionsControllerHilt.Injector,
    app.account.TermsSettingsCallback, app.profile.EditProfileInjector, app.login.ProfileConfirmationInjector,
    walletinjection.WalletWithCardViewController_GeneratedInjector,
    lt.telrimex.aciu.features.wallet.addcard.AddCardControllerHilt.Injector, app.wallet.cardentry.CardEntryComponent,
    app.ui.EditListener,
    feedbackinjection.FeedbackViewInjector, lt.telrimex.aciu.features.support.faq.FaqInjector, TopicPickViewController_GeneratedInjector,
    lt.telrimex.aciu.features.support.feedback.form.FeedbackFormInjector, feedback.review.ReviewViewListener,
    app.birthday.BirthdayOffersCallback, app.clubs.ClubDetailsCallback,
    coupons.CouponRulesFragmentGenerated_GeneratedInjector, webinjection.WebController_GeneratedInjector,
    app.state.SGCheckinFragmentInjector, cartinject.AlertDialogs, scaninject.DiscountsScrollTracker,
    termsinject.SGTermsInjector,
    ShopFragmentInjector, app.history.PurchaseHistoryHomeInjector, receiptinjection.ReceiptWebFragmentInjector,
    lt.telrimex.aciu.features.receipt.ReceiptControllerInjector,
    statisticsinjection.StatisticsInjector, injectors.ReceiptPromoInjector,
    injectors.ReceiptPromoEmailInjector, belmelio.BelmeRelProfileConfirmationInjector,
    lt.telrimex.aciu.features.pin.PinControllerInjector, lt.telrimex.aciu.features.pin.edit.PinEditControllerInjector,
    securityinjection.SettingsSecurityCodeConfigurer,
    shopqrinject.ShopQrInjector, app.barcode.args.BarcodeResultListener, listsinject.ShoppingListInjector, createlistinject.CreateShoppingListInjector,
    previewinjection.ShoppingListPreviewInjector,
    lt.telrimex.aciu.features.map.ShopsOnMapComponent, lt.telrimex.aciu.features.map.shops.ShopsOnListComponent,
    app.voucher.AddingMoneyControllerInjector, app.voucher.DepositsTermsControllerInjector,
    lt.telrimex.aciu.features.password.code.CodeSendInjector, app.confirmation.ControllerInjector,
    app.marketing.MarketingSettingsCallback, settingsinjection.SettingsApplicationConfigurer,
    block.BlockConfirmFragmentGenerated_GeneratedInjector {

    // Plain module objects whose provide methods are called by hand below. Any sharing comes from
    // the lazy properties that hold their results, not from the modules.
    private val appModule = AppModule()
    private val repositoryModule = RepositoryModule()
    private val boxModule = BoxModule()

    // network
    private val schedulers: SchedulerProvider by lazy { appModule.provideAppConfig() }
    // One Gson shared by the converter factory and HttpErrorParser.
    private val gson by lazy { appModule.provideGson() }
    // One converter factory for every Retrofit built below.
    private val gsonConverterFactory by lazy { appModule.provideGsonConverterFactory(gson) }
    // One error parser, handed to the Retrofits built by provideRetrofit and
    // provideRetrofitWithErrorMapper and to SafeApiCaller.
    private val errorMapper by lazy { HttpErrorParser(gson) }
    // Both OkHttp builders receive this one pinner.
    private val certificatePinner by lazy { appModule.provideCertificatePinner() }
    // Creating it forces authManager, so the first use of apiClient also builds authManager,
    // authTokenService, authApi and authClient.
    private val tokenManager by lazy { AuthTokenManager(authManager) }
    private val apiClient by lazy {
        // Dependency chain: apiClient needs tokenManager and authManager, authManager needs
        // authTokenService, and that needs authApi. authApi is built on authClient, not here. Were
        // it built on this client, this lazy would reach itself and recurse until the stack
        // overflows.
        appModule.provideOkHttpClient(
            appModule.provideOkHttpBuilder(certificatePinner), application, AuthInterceptor2(accountStore, tokenManager),
            appModule.provideHttpLoggingInterceptor(), appModule.provideAuthInterceptor(authManager, accountStore)
        )
    }
    private val authClient by lazy {
        // Made from the builder alone, with no account or token objects, so it can be built while
        // authManager is still being created.
        appModule.provideOkHttpClientWithInterceptors(application, appModule.provideOkHttpBuilder(certificatePinner))
    }
    // The only Retrofit on apiClient that maps errors. shopApi, and so most repositories below, go
    // through it.
    private val apiRetrofit by lazy { appModule.provideRetrofitWithErrorMapper(errorMapper, apiClient, gsonConverterFactory) }
    private val authApi: AuthApi by lazy {
        // Token calls get their own Retrofit on authClient; see apiClient for why it must not use
        // apiRetrofit.
        appModule.provideAuthApi(appModule.provideRetrofit(authClient, errorMapper, gsonConverterFactory))
    }
    // Nearly every repository below is built on this API, so their calls pass through apiClient's
    // interceptors.
    val shopApi by lazy { appModule.provideSessionApi(apiRetrofit) }
    // EveryPay calls carry EveryPay's own bearer token: through the client without the app's auth interceptors
    val everyPayApi by lazy {
        // A Retrofit on authClient separate from authApi's; cardService is its only user here.
        appModule.provideUserApi(appModule.provideRetrofit(authClient, errorMapper, gsonConverterFactory))
    }
    val scanAndGoApi by lazy {
        // Built on apiClient, so it keeps that client's interceptors, but its Retrofit gets no
        // errorMapper. scanAndGoService adds error parsing through SafeApiCaller instead.
        appModule.provideProfileApi(appModule.provideUnauthenticatedRetrofit(apiClient, gsonConverterFactory))
    }

    // store
    val boxStore by lazy { boxModule.provideBoxStore(application) }
    // Bundles 18 boxes from the one boxStore; AuthManager is its only recipient here.
    private val appCacheBoxes by lazy {
        with(boxModule) {
            AppCacheBoxes(
                provideShopInfoBox(boxStore), provideOfferCategoryBox(boxStore), provideBannerBox(boxStore),
                provideOfferPageBox(boxStore), provideUserOffersStatisticsBox(boxStore), providePhotoItemBox(boxStore),
                provideUserSavingsStatisticsBox(boxStore), provideBarcodeBox(boxStore),
                provideShopTransactionBox(boxStore), provideSettingBox(boxStore), provideAppCacheBox(boxStore),
                provideOfferInfoBox(boxStore), provideProfileInfoBox(boxStore), provideUserInfoBox(boxStore),
                provideCardBox(boxStore), provideGameItemBox(boxStore), provideShoppingListsBox(boxStore),
                provideShoppingListProductBox(boxStore)
            )
        }
    }

    // app state and repositories
    val bugLifeWrapper by lazy { BugLifeWrapper() }
    // Used by nearly every presenter and injector; creating it also creates bugLifeWrapper.
    val accountStore by lazy { appModule.provideAccountHelper(application, bugLifeWrapper) }
    val preferencesStore by lazy { appModule.provideAppSharedPreferences(application) }
    // One ReviewPrefs shared by AuthManager and ShowReviewUseCase.
    private val reviewPrefs by lazy { ReviewPrefs(application) }
    // The same token service goes to AuthManager and to MaximaApp through setDatabase.
    val authTokenService by lazy { AuthTokenService(authApi, schedulers) }
    val authManager: AuthManager by lazy {
        // Creating it also forces appCacheBoxes and therefore boxStore.
        AuthManager(authTokenService, accountStore, appCacheBoxes, reviewPrefs, preferencesStore)
    }
    private val profileApi by lazy {
        // One profile repository for many screens below, built with its own ProfileInfo box from
        // boxStore.
        repositoryModule.provideProfileRepository(boxModule.provideProfileInfoBox(boxStore), shopApi, schedulers)
    }
    private val translationRepository by lazy {
        // One translation repository reaches MaximaApp three ways: inside AppLifecycleObserver,
        // wrapped in AppStringRepository, and directly through setSettings.
        repositoryModule.provideTranslationRepository(
            shopApi, schedulers, boxModule.provideAppCacheBox(boxStore), boxModule.provideTranslationBox(boxStore)
        )
    }
    private val shoppingListRepository by lazy {
        // Shared by shoppingListSync and all four shopping-list view models, so they work on the
        // same repository object.
        repositoryModule.provideShoppingListRepository(
            shopApi, boxModule.provideShoppingListsBox(boxStore),
            boxModule.provideShoppingListProductBox(boxStore), preferencesStore
        )
    }
    // One sync object for AppLifecycleObserver, LoginUseCase and two of the list view models.
    private val shoppingListSync by lazy { ShoppingListSync(shoppingListRepository, preferencesStore, accountStore) }
    val userService by lazy {
        // User info repository, which also receives accountStore besides its box and API.
        repositoryModule.provideUserInfoRepository(boxModule.provideUserInfoBox(boxStore), shopApi, schedulers, accountStore)
    }
    val loginUseCase by lazy {
        // Calls provideLocationRepository and provideReceiptRepository itself instead of reading
        // onboardingRepository or notificationSettingsApi.
        LoginUseCase(
            accountStore, userService, authManager, repositoryModule.provideLocationRepository(shopApi, schedulers),
            schedulers, repositoryModule.provideReceiptRepository(shopApi, schedulers), shoppingListSync
        )
    }
    // The same store object reaches LauncherActivity, MainActivity, LoginActivity and
    // NotificationNavigator, so what one puts in it the others can read.
    private val pendingNotificationStore by lazy { PendingNotificationStore() }
    // Handed to nearly every screen through BaseFragmentMembers.injectTracker, and to several
    // presenters and view models.
    private val tracker: AnalyticsTracker by lazy { appModule.provideAnalytics(application) }
    // One resolver turns throwables into user messages for the presenters and view models built
    // here.
    private val errorMessageResolver by lazy { ErrorMessageResolver(application) }
    // Kept as one lazy, so the onboarding delegates, code presenters and onboarding view models
    // share one location repository.
    val onboardingRepository by lazy { repositoryModule.provideLocationRepository(shopApi, schedulers) }
    // The one shared timer goes to the contacts delegates, PhoneOnboardingViewModel,
    // AppRulesViewModel and BlockConfirmPresenter. The code screen presenters, BirthdayViewModel,
    // OnboardingViewModel and ConfirmationPresenter each get a new BlockTimerImpl.
    private val blockTimer by lazy { BlockTimerImpl(schedulers) }
    private val scanAndGoService by lazy {
        // SafeApiCaller with errorMapper parses errors for Scan & Go calls, whose Retrofit has no
        // error mapper.
        repositoryModule.provideTripRepository(
            scanAndGoApi, app.network2.SafeApiCaller(errorMapper), boxModule.provideScanAndGoTripBox(boxStore)
        )
    }
    // One wrapper over scanAndGoService, shared by the review and notification-settings use cases,
    // home, shop QR, the shop detector and the Scan & Go screens.
    private val scanAndGoRepository by lazy { ScanAndGoApiImpl(scanAndGoService) }
    // Made from accountStore by provideHomeFactory; one instance serves the home, more, help, shop
    // and Scan & Go screens.
    private val restrictionManager by lazy { appModule.provideHomeFactory(accountStore) }
    private val shopTransactionService by lazy {
        // Built with the shop transaction and barcode boxes, and also passed to
        // AutoPaymentController, review and notification-settings code.
        repositoryModule.provideShopTransactionRepository(
            shopApi, schedulers, boxModule.provideShopTransactionBox(boxStore), boxModule.provideBarcodeBox(boxStore)
        )
    }
    private val cardService by lazy {
        // The only repository here that takes everyPayApi, alongside shopApi.
        repositoryModule.provideCardRepository(shopApi, everyPayApi, schedulers, boxModule.provideCardBox(boxStore))
    }
    // One login repository for pin, card block, code confirmation, home and cache sync.
    private val loyaltyCardApi by lazy { repositoryModule.provideLoginRepository(shopApi, schedulers, accountStore) }
    // Card use case over cardService, shared by home, more, help, wallet, pin sync and the Scan &
    // Go cart.
    private val cardUseCase by lazy { CardUseCase(cardService) }
    private val pinInteractor by lazy {
        // Combines loginUseCase, userService, a transaction repository made here and
        // loyaltyCardApi. One instance serves pin screens, app start sync and game opening.
        PinInteractor(
            loginUseCase, userService, repositoryModule.provideTransactionRepository(shopApi, accountStore, schedulers),
            loyaltyCardApi
        )
    }
    private val gameRepository by lazy {
        // One game repository: GamePresenter, GameDiscounts and both GameOpenPresenters read the
        // same object.
        repositoryModule.provideGameRepository(
            shopApi, schedulers, boxModule.provideAppCacheBox(boxStore), boxModule.provideGameItemBox(boxStore)
        )
    }
    private val showReviewUseCase by lazy {
        // Reads settingsService, declared further down; lazy creation makes that order harmless.
        ShowReviewUseCase(reviewPrefs, settingsService, shopTransactionService, scanAndGoRepository)
    }
    // Made by provideReceiptRepository but used for notification settings, card onboarding and
    // marketing settings.
    private val notificationSettingsApi by lazy { repositoryModule.provideReceiptRepository(shopApi, schedulers) }
    // One DataStore object for notification settings, shared by the app start sync's settings use
    // case and both notification view models.
    private val notificationSettingsDataStore by lazy { NotificationSettingsDataStore(application) }
    private val screenLockController by lazy {
        // Built with a new ScreenStateReceiver; each loggedInPresenter receives this same
        // controller.
        ScreenLockController(
            application, accountStore, settingsService, appModule.provideKeyguardManager(application), ScreenStateReceiver()
        )
    }
    // one per activity, as Hilt gives it: each activity is its presenter's view (the lock watch above is one for the app)
    private val loggedInPresenter get() = run {
        // Every read of loggedInPresenter runs this block again, creating a new presenter with a
        // new AppStartSyncUseCase, NotificationUseCase and HomeNotificationSettingsUseCase. The
        // lazy collaborators inside stay shared.
        LoggedInPresenter(
            errorMessageResolver, accountStore,
            AppStartSyncUseCase(
                pinInteractor, loyaltyCardApi, profileApi, cardUseCase, authManager,
                NotificationUseCase(accountStore, userService, NotificationTokenRepository(), ConstantTrue()),
                showReviewUseCase, showBelmeRelUseCase,
                HomeNotificationSettingsUseCase(
                    notificationSettingsApi, notificationSettingsDataStore, shopTransactionService,
                    scanAndGoRepository, settingsService
                )
            ),
            showReviewUseCase,
            screenLockController,
            schedulers
        )
    }
    private val offersInteractor by lazy {
        // Offers, banners and categories in one interactor, shared by NotificationNavigator and
        // DiscountsViewModel; offersApi is resolved on first use.
        OffersInteractor(
            offersApi,
            repositoryModule.provideBannerRepository(
                boxModule.provideBannerBox(boxStore), shopApi, schedulers, boxModule.provideAppCacheBox(boxStore)
            ),
            repositoryModule.provideOfferCategoryRepository(
                boxModule.provideOfferCategoryBox(boxStore), shopApi, schedulers, boxModule.provideAppCacheBox(boxStore)
            )
        )
    }
    // One topic service for NotificationNavigator and the topic picker, with its own
    // TopicRepository.
    private val topicFormService by lazy { TopicFormService(TopicRepository(shopApi, schedulers), profileApi, application) }
    private val photoStore by lazy {
        // One photo store shared by the feedback form and review presenters, so both work on the
        // same object.
        lt.telrimex.aciu.features.support.feedback.review.PhotoStore(
            repositoryModule.providePhotoRepository(boxModule.providePhotoItemBox(boxStore), shopApi, application, schedulers),
            application
        )
    }
    private val formSubmitter by lazy {
        // Likewise one submitter for the feedback form and review presenters.
        submission.FormSubmitter(application, repositoryModule.provideFeedbackRepository(shopApi, schedulers))
    }
    private val notificationNavigator by lazy {
        // One navigator for every logged-in activity. Its GameOpenPresenter is separate from the
        // one each GamesViewModel builds, though both use the same gameRepository and
        // pinInteractor.
        NotificationNavigator(
            offersInteractor,
            GameDiscounts(gameRepository),
            GameOpenPresenter(
                profileApi, pinInteractor, errorMessageResolver, gameRepository,
                appModule.provideImageLoader(ImageRequestFactory())
            ),
            topicFormService,
            ProfileLoginUseCase(profileApi, accountStore, bugLifeWrapper),
            pendingNotificationStore, cardUseCase, schedulers
        )
    }
    // Starts as an empty handle and is replaced when Hilt's factory passes a handle through the
    // view model builder below. BirthdayViewModel's provider reads it at creation, so it gets the
    // handle passed for that creation.
    private var savedStateHandle = SavedStateHandle()
    private val cardOnboardingUseCase by lazy {
        // Shared by the registration and onboarding code presenters.
        app.onboarding.CardOnboardingUseCase(onboardingRepository, accountStore, notificationSettingsApi)
    }
    val cacheSyncer by lazy {
        // Builds its own NotificationUseCase rather than reusing one from loggedInPresenter;
        // SuccessViewModel takes it.
        CacheSyncer(
            boxStore, cardService, profileApi,
            NotificationUseCase(accountStore, userService, NotificationTokenRepository(), ConstantTrue()),
            loyaltyCardApi, userService, bugLifeWrapper
        )
    }
    private val offersApi by lazy {
        // Offer repository with offer, page and cache boxes, shared by offersInteractor, marketing
        // settings and several view models.
        repositoryModule.provideOfferRepository(
            boxModule.provideOfferInfoBox(boxStore), shopApi, schedulers, boxModule.provideAppCacheBox(boxStore),
            boxModule.provideOfferPageBox(boxStore)
        )
    }
    private val settingsApi by lazy {
        // Settings repository for the wallet screens; settingsService below wraps a separate
        // provideSettingRepository call.
        repositoryModule.provideSettingRepository(
            boxModule.provideSettingBox(boxStore), shopApi, schedulers, boxModule.provideAppCacheBox(boxStore)
        )
    }
    // one DataStore per file: the promo screens and the app-start check share it
    val belmeRelDataStore by lazy { BelmeRelDataStore(application) }
    // Uses belmeRelDataStore, the same DataStore object the promo presenters get, and is part of
    // each app start sync.
    val showBelmeRelUseCase by lazy { ShowBelmeRelUseCase(profileApi, belmeRelDataStore, settingsService) }
    private val savingsStatisticsUseCase by lazy {
        // Built once and shared by the month statistics and statistics presenters.
        app.savings.SavingsStatisticsUseCase(
            app.repository.SavingsStatisticsRepository(
                boxModule.provideUserSavingsStatisticsBox(boxStore), shopApi, schedulers, boxModule.provideAppCacheBox(boxStore)
            ),
            settingsService
        )
    }
    val settingsService by lazy {
        // Wraps its own settings repository; many presenters, use cases and view models take it.
        SettingsService(
            repositoryModule.provideSettingRepository(
                boxModule.provideSettingBox(boxStore), shopApi, schedulers, boxModule.provideAppCacheBox(boxStore)
            )
        )
    }

    // barcode and QR scanning (till QR, deposit vouchers, card barcode)
    private val cardExpirationCheckPreference by lazy { card.CardExpirationCheckPreference() }
    private val shopDetector by lazy {
        // Combines a location flow, a shop info repository and Scan & Go; only ShopQrViewModel
        // takes it.
        app.di2.StoreFinderModule().provideStoreFinder(
            location.LocationFlowProvider(location.LocationManagerFlow(application)),
            repositoryModule.provideShopInfoRepository(
                boxModule.provideShopInfoBox(boxStore), shopApi, schedulers, boxModule.provideAppCacheBox(boxStore)
            ),
            scanAndGoRepository
        )
    }

    // injectors
    override fun inject(instance: MaximaApp) {
        // These reads create accountStore, translationRepository, shoppingListSync,
        // preferencesStore, bugLifeWrapper, authTokenService and profileApi as soon as MaximaApp
        // is injected, and with them authApi and boxStore.
        MaximaAppSetters.setRepository(instance, accountStore)
        // A new AppLifecycleObserver per call, over the shared translation repository and shopping
        // list sync.
        MaximaAppSetters.setNetworkClient(instance, AppLifecycleObserver(translationRepository, shoppingListSync))
        MaximaAppSetters.setPreferences(instance, preferencesStore)
        MaximaAppSetters.setConfig(instance, AppStringRepository(translationRepository))
        MaximaAppSetters.setAnalytics(instance, bugLifeWrapper)
        MaximaAppSetters.setDatabase(instance, authTokenService)
        MaximaAppSetters.setSecurity(instance, profileApi)
        MaximaAppSetters.setSettings(instance, translationRepository)
    }

    override fun inject(instance: LauncherActivity) {
        // Each launcher injection gets a new DeepLinkParser and LauncherPresenter; only
        // pendingNotificationStore is shared.
        LauncherActivitySetters.setNavigator(instance, DeepLinkParser())
        LauncherActivitySetters.setPreferences(instance, preferencesStore)
        LauncherActivitySetters.setListener(instance, LauncherActivity.LauncherPresenter(accountStore, loginUseCase))
        LauncherActivitySetters.setSession(instance, pendingNotificationStore)
    }

    override fun inject(baseLoggedInActivity: BaseLoggedInActivity) {
        // loggedInPresenter is a getter, so this line builds a new presenter for this activity;
        // the navigator and account store are shared.
        BaseLoggedInActivityMembers.injectPresenter(baseLoggedInActivity, loggedInPresenter)
        BaseLoggedInActivityMembers.injectNotificationNavigator(baseLoggedInActivity, notificationNavigator)
        BaseLoggedInActivityMembers.injectAccountHelper(baseLoggedInActivity, accountStore)
    }

    override fun inject(instance: MainActivity) {
        MainActivitySetters.setNavigator(instance, DeepLinkParser())
        // setPresenter receives the image cache from provideImageCache, which no lazy holds.
        MainActivitySetters.setPresenter(instance, appModule.provideImageCache(application))
        MainActivitySetters.setSession(instance, pendingNotificationStore)
    }

    override fun inject(instance: LoginActivity) {
        LoginActivitySetters.setSession(instance, pendingNotificationStore)
    }

    // Every BaseFragment gets the tracker. The two type checks add presenters only for purchase
    // history and month statistics fragments; any other fragment gets nothing more.
    override fun inject(baseFragment: BaseFragment) {
        BaseFragmentMembers.injectTracker(baseFragment, tracker)
        if (baseFragment is app.history2.PurchaseHistoryFragment) {
            // A new presenter and use case per fragment, over a scan repository made here.
            baseFragment.purchaseHistoryPresenter = app.history2.PurchaseHistoryPresenter(
                errorMessageResolver,
                app.history2.PurchaseHistoryUseCase(repositoryModule.provideScanRepository(shopApi, schedulers), application)
            )
        }
        if (baseFragment is statistics.MonthStatisticsFragment) {
            // Shares savingsStatisticsUseCase with StatisticsController's presenter.
            baseFragment.presenter = statistics.MonthStatisticsPresenter(errorMessageResolver, savingsStatisticsUseCase)
        }
    }

    override fun injectFragment(fragment: VersionDialogFragment) {
        BaseFragmentMembers.injectTracker(fragment, tracker)
        // Gets a new AppVersionPresenter with a new AppVersionValidator on each injection.
        FragmentFieldSetter.assignFragmentField(
            fragment, AppVersionPresenter(errorMessageResolver, AppVersionValidator(), settingsService)
        )
    }

    override fun injectAppRulesController(controller: AppRulesController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        // A new ToastThrottler per controller, so no throttler is shared between screens; the same
        // pattern repeats in the injectors below.
        InjectionHelper.bindInput(controller, ToastThrottler())
        // Only errorMessageResolver is handed to the binder.
        AppRulesBinder.setPresenter(controller, errorMessageResolver)
    }

    override fun injectPhoneController(controller: PhoneController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        InjectionHelper.bindInput(controller, ToastThrottler())
    }

    override fun injectCardTypeController(controller: CardTypeController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        InjectionHelper.bindInput(controller, ToastThrottler())
    }

    override fun injectHomeController(controller: HomeController) {
        // HomeController gets only its presenter here, with no tracker, and a new
        // AutoPaymentController; PinPresenter2 builds its own.
        controller.presenter = HomePresenter(
            errorMessageResolver, cardUseCase, shopTransactionService,
            AutoPaymentController(shopApi, schedulers, shopTransactionService, settingsService),
            loyaltyCardApi, profileApi, scanAndGoRepository, restrictionManager, schedulers
        )
    }

    override fun injectMoreViewController(moreViewController: MoreViewController) {
        BaseFragmentMembers.injectTracker(moreViewController, tracker)
        // accountStore here is the shared instance.
        moreViewController.accountStore = accountStore
        // app.home.presenter.HomePresenter is a different class from the HomePresenter above;
        // HelpViewController gets another instance of it.
        moreViewController.morePresenter = app.home.presenter.HomePresenter(
            profileApi, schedulers, restrictionManager, cardUseCase, errorMessageResolver
        )
    }

    override fun injectHomeNotificationsController(controller: HomeNotificationsController) {
        // Assigns the tracker field directly instead of through BaseFragmentMembers.
        controller.tracker = tracker
    }

    override fun injectPhysicalCardController(controller: PhysicalCardController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        InjectionHelper.bindInput(controller, ToastThrottler())
    }

    override fun injectContactsController(controller: ContactsController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        InjectionHelper.bindInput(controller, ToastThrottler())
        controller.onboardingContactsDelegate =
            OnboardingContactsDelegate(errorMessageResolver, onboardingRepository, blockTimer)
        // LoyaltyContactsDelegate takes loyaltyCardApi where the onboarding delegate takes
        // onboardingRepository, plus a provider that always returns R.id.codeScreen.
        controller.blockingContactsDelegate = LoyaltyContactsDelegate(
            errorMessageResolver, loyaltyCardApi, blockTimer,
            object : CodeScreenIdProvider {
                override fun getCodeScreenId() = R.id.codeScreen
            }
        )
    }

    override fun injectEmailController(controller: EmailController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        InjectionHelper.bindInput(controller, ToastThrottler())
        // A new FormInputHolder serves as the email validator for each controller.
        controller.emailValidator = validation.FormInputHolder()
    }

    override fun injectBirthdayController(controller: BirthdayController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        InjectionHelper.bindInput(controller, ToastThrottler())
    }

    override fun bindController(codeController: CodeController) {
        BaseFragmentMembers.injectTracker(codeController, tracker)
        InjectionHelper.bindInput(codeController, ToastThrottler())
        // Four collaborators for the code screen, each with a new BlockTimerImpl. The registration
        // and onboarding ones share cardOnboardingUseCase and onboardingRepository.
        app.sms.CodeControllerSetters.setNavigator(codeController, RegistrationCodeViewModel(
            errorMessageResolver, onboardingRepository, cardOnboardingUseCase, BlockTimerImpl(schedulers)
        ))
        app.sms.CodeControllerSetters.setCodeListener(codeController, OnboardingCodePresenter(
            errorMessageResolver, onboardingRepository, cardOnboardingUseCase, BlockTimerImpl(schedulers)
        ))
        // Builds a CardBlockUseCase from cardUseCase and loyaltyCardApi, and also receives the
        // tracker.
        app.sms.CodeControllerSetters.setProgressListener(codeController, ConfirmationCodePresenter(
            errorMessageResolver, loyaltyCardApi, block.CardBlockUseCase(cardUseCase, loyaltyCardApi), tracker,
            BlockTimerImpl(schedulers)
        ))
        // Uses loginUseCase together with onboardingRepository.
        app.sms.CodeControllerSetters.setValidator(codeController, LoginUpdateViewModel(
            errorMessageResolver, loginUseCase, onboardingRepository, BlockTimerImpl(schedulers)
        ))
    }

    override fun injectRulesController(controller: RulesController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        InjectionHelper.bindInput(controller, ToastThrottler())
    }

    override fun injectNotificationsController(controller: NotificationsController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        InjectionHelper.bindInput(controller, ToastThrottler())
    }

    override fun onProfiling(controller: ProfilingController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        InjectionHelper.bindInput(controller, ToastThrottler())
    }

    override fun injectSuccessController(controller: SuccessController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        InjectionHelper.bindInput(controller, ToastThrottler())
    }

    override fun injectAciuController(aciuController: AciuController) {
        BaseFragmentMembers.injectTracker(aciuController, tracker)
    }

    override fun inject(announcementView: AnnouncementView) {
        // A new presenter and AnnouncementsRepository per announcement view.
        announcementView.presenter = AnnouncementPresenter(AnnouncementsRepository(shopApi, schedulers), errorMessageResolver)
    }

    override fun injectDiscountsController(discountsController: DiscountsController) {
        BaseFragmentMembers.injectTracker(discountsController, tracker)
        // The scroll tracker wraps the same analytics tracker.
        discountsController.discountsTracker = DiscountsScrollTracker(tracker)
    }

    // Game screens (h49): splash, play, lose
    override fun injectGameSplashController(gameSplashController: lt.telrimex.aciu.features.discounts.game.GameSplashController) {
        BaseFragmentMembers.injectTracker(gameSplashController, tracker)
        // GameSplashPresenter takes no dependencies.
        gameSplashController.gameSplashPresenter = gameopen.GameSplashPresenter()
    }

    override fun inject(gameController: lt.telrimex.aciu.features.discounts.game.GameController) {
        BaseFragmentMembers.injectTracker(gameController, tracker)
        // A new GamePresenter per injection, so its picked and playing flags and any pending
        // outcome start clear for each controller.
        gameController.gamePresenter = gameopen.GamePresenter(gameRepository, errorMessageResolver)
    }

    // The lose screen needs only the tracker.
    override fun inject(gameLoseController: lt.telrimex.aciu.features.discounts.game.GameLoseController) {
        BaseFragmentMembers.injectTracker(gameLoseController, tracker)
    }

    override fun injectGameDualOfferController(gameDualOfferController: lt.telrimex.aciu.features.discounts.detailed.dual.GameDualOfferController) {
        BaseFragmentMembers.injectTracker(gameDualOfferController, tracker)
    }

    override fun inject(offersFilter: OffersFilter) {
        // The tracker is set through the helper as the filter's category listener; OffersFilter
        // has no tracker field set here.
        lt.telrimex.aciu.common.ui.main.OffersFilterHelper.setCategoryListener(offersFilter, tracker)
    }

    // PIN screens (h40): each screen gets its own attempt-lockout state
    private fun pinLockout() =
        lt.telrimex.aciu.features.pin.PinPresenter(application, accountStore, settingsService, errorMessageResolver, schedulers)
    // One authenticator shared by the PIN and PIN edit presenters.
    private val biometricAuthenticator by lazy {
        biometric.BiometricAuthenticator(
            appModule.provideBiometricsManager(application, preferencesStore, appModule.provideBiometricsUtils(application))
        )
    }

    override fun injectPinController(pinController: lt.telrimex.aciu.features.pin.PinControllerV2) {
        BaseFragmentMembers.injectTracker(pinController, tracker)
        // pinLockout() runs here, so this presenter gets its own PinPresenter; pinInteractor and
        // the biometric authenticator are shared.
        pinController.presenter = lt.telrimex.aciu.features.pin.PinPresenter2(
            errorMessageResolver, pinLockout(), pinInteractor,
            AutoPaymentController(shopApi, schedulers, shopTransactionService, settingsService), shopTransactionService,
            accountStore, biometricAuthenticator, settingsService, preferencesStore
        )
    }

    override fun injectPinEditController(pinEditController: lt.telrimex.aciu.features.pin.edit.PinEditController) {
        BaseFragmentMembers.injectTracker(pinEditController, tracker)
        // A fresh pinLockout(), separate from the PIN screen's.
        pinEditController.pinEditPresenter = pinentry.PinEntryPresenter(
            errorMessageResolver, pinInteractor, preferencesStore, biometricAuthenticator, settingsService, accountStore,
            pinLockout()
        )
    }

    override fun configure(controller: lt.telrimex.aciu.features.settings.security.code.SettingsSecurityCodeViewController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        // Presenter over the shared pinInteractor and accountStore.
        controller.settingsSecurityCodePresenter = securitycode.SettingsSecurityCodePresenter(pinInteractor, accountStore)
    }

    override fun injectProfileRootViewController(profileRootViewController: ProfileRootViewController) {
        BaseFragmentMembers.injectTracker(profileRootViewController, tracker)
        profileRootViewController.accountHelper = accountStore
        // app.profile.ProfilePresenter here; ProfileController below gets a different
        // ProfilePresenter class.
        profileRootViewController.presenter = ProfilePresenter(errorMessageResolver, loginUseCase, profileApi)
        profileRootViewController.preferences = preferencesStore
        // provideBiometricsUtils is also called for settings and for biometricAuthenticator, and
        // no lazy holds its result.
        profileRootViewController.biometricsUtils = appModule.provideBiometricsUtils(application)
    }

    override fun configure(controller: lt.telrimex.aciu.features.result.failure.FailureController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
    }

    override fun configure(controller: lt.telrimex.aciu.features.result.failure.network.NoNetworkFailureController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
    }

    override fun injectProfileController(controller: lt.telrimex.aciu.features.profile.ProfileController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        // A new ProfileLoginUseCase here; each profile screen below builds another.
        controller.presenter = lt.telrimex.aciu.features.profile.ProfilePresenter(
            application, profileApi, ProfileLoginUseCase(profileApi, accountStore, bugLifeWrapper), errorMessageResolver
        )
    }

    override fun injectTermsAndConditionsController(controller: lt.telrimex.aciu.features.terms.TermsAndConditionsController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        // Terms presenter over settingsService.
        controller.termsAndConditionsPresenter =
            lt.telrimex.aciu.features.terms.TermsAndConditionsPresenter(settingsService, schedulers, errorMessageResolver)
    }

    override fun onTermsSettingsReady(controller: lt.telrimex.aciu.features.terms.settings.TermsAndConditionsSettingsController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        // The terms validator setter receives an AccountPresenter over accountStore.
        app.account.TermsSettingsSetters.setTermsValidator(controller, app.account.AccountPresenter(errorMessageResolver, accountStore))
    }

    override fun injectEditProfileController(controller: lt.telrimex.aciu.features.profile.edit.EditProfileController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        // A name validator, a form holder and a new ProfileLoginUseCase per controller.
        controller.presenter = app.profile.ProfileEditPresenter(
            errorMessageResolver, app.validation.NameValidator(), validation.FormInputHolder(),
            ProfileLoginUseCase(profileApi, accountStore, bugLifeWrapper)
        )
    }

    override fun injectProfileConfirmationController(
        controller: lt.telrimex.aciu.features.profile.edit.confirm.ProfileConfirmationController
    ) {
        // First runs the bindController overload matching ProfileConfirmationController's type, so
        // the screen gets that setup, then adds its profile presenter.
        bindController(controller)
        controller.profilePresenter =
            app.login.LoginPresenter(errorMessageResolver, ProfileLoginUseCase(profileApi, accountStore, bugLifeWrapper))
    }

    override fun injectGenderController(controller: lt.telrimex.aciu.features.profile.edit.spinner.GenderController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        // GenderPresenter saves through this use case's updateProfile; a new one per controller.
        controller.presenter = gender.GenderPresenter(
            errorMessageResolver, ProfileLoginUseCase(profileApi, accountStore, bugLifeWrapper)
        )
    }

    override fun injectHelpView(helpViewController: HelpViewController) {
        BaseFragmentMembers.injectTracker(helpViewController, tracker)
        // Same HomePresenter class as MoreViewController's, as a separate instance.
        helpViewController.morePresenter = app.home.presenter.HomePresenter(
            profileApi, schedulers, restrictionManager, cardUseCase, errorMessageResolver
        )
    }

    override fun injectWalletWithCardViewController(
        walletWithCardViewController: lt.telrimex.aciu.features.wallet.withcard.WalletWithCardViewController
    ) {
        BaseFragmentMembers.injectTracker(walletWithCardViewController, tracker)
        // WalletPresenter takes cardUseCase and settingsApi.
        walletWithCardViewController.walletWithCardPresenter =
            app.wallet.WalletPresenter(cardUseCase, settingsApi, errorMessageResolver)
        // The navigator field holds the same settingsApi object as the presenter uses.
        walletWithCardViewController.navigator = settingsApi
    }

    override fun injectAddCardViewController(
        addCardViewController: lt.telrimex.aciu.features.wallet.addcard.AddCardViewController
    ) {
        BaseFragmentMembers.injectTracker(addCardViewController, tracker)
        // AddCardViewController gets a WalletFaqPresenter over settingsApi.
        addCardViewController.addCardPresenter = faq.WalletFaqPresenter(settingsApi, errorMessageResolver)
    }

    override fun inject(walletEnterCardController: lt.telrimex.aciu.features.wallet.entercard.WalletEnterCardController) {
        BaseFragmentMembers.injectTracker(walletEnterCardController, tracker)
        // Card entry: an AddCardUseCase over cardService plus a new CardValidator.
        walletEnterCardController.walletEnterCardPresenter = app.wallet.cardentry.CardEntryPresenter(
            app.wallet.cardentry.AddCardUseCase(cardService), app.wallet.cardentry.CardValidator(), errorMessageResolver
        )
    }

    override fun onEdit(controller: lt.telrimex.aciu.features.wallet.webview.AddWebViewControllerEdit) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        // The web view presenter is set through EditInjector, with cardUseCase, pinInteractor and
        // the tracker.
        app.ui.EditInjector.injectAddCardWebViewPresenter(
            controller,
            lt.telrimex.aciu.features.wallet.webview.AddWebViewPresenter(
                cardUseCase, pinInteractor, errorMessageResolver, schedulers, tracker
            )
        )
    }

    override fun inject(fragment: ShopFragment) {
        // ShopFragment gets only restrictionManager through this method, and no tracker.
        fragment.restrictionManager = restrictionManager
    }

    // Scan & Go: check-in, cart, product scanner and rules (h43)
    override fun inject(fragment: lt.telrimex.aciu.features.scanandgo.checkin.SGCheckinFragment) {
        BaseFragmentMembers.injectTracker(fragment, tracker)
        // restrictionManager goes in through the members injector after the tracker.
        app.state.SGCheckinFragmentMembersInjector.injectDependency(fragment, restrictionManager)
    }

    override fun inject(fragment: lt.telrimex.aciu.features.sg.cart.SGCartFragment) {
        // The cart, scanner and terms fragments get only the tracker here; their view models come
        // from the map below.
        BaseFragmentMembers.injectTracker(fragment, tracker)
    }

    override fun inject(fragment: lt.telrimex.aciu.features.sg.scan.SGScanFragment) {
        BaseFragmentMembers.injectTracker(fragment, tracker)
    }

    override fun inject(fragment: lt.telrimex.aciu.features.sg.terms.SGTermsFragment) {
        BaseFragmentMembers.injectTracker(fragment, tracker)
    }

    // My Aciu's inner screens and the offers' web page (h44)
    override fun onControllerReady(controller: lt.telrimex.aciu.features.aciu.birthday.BirthdayOffersController) {
        // The birthday offers and club detail screens get only the tracker.
        BaseFragmentMembers.injectTracker(controller, tracker)
    }

    override fun onControllerReady(controller: lt.telrimex.aciu.features.aciu.clubs.ClubDetailsController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
    }

    override fun injectCouponRulesController(controller: lt.telrimex.aciu.features.aciu.coupons.CouponRulesController) {
        // Only the tracker; CouponRulesViewModel comes from the map.
        BaseFragmentMembers.injectTracker(controller, tracker)
    }

    override fun injectWebController(webController: lt.telrimex.aciu.features.web.WebController) {
        BaseFragmentMembers.injectTracker(webController, tracker)
        // WebController also receives accountStore.
        webController.accountHelper = accountStore
    }

    // AciuController hands the view its view model
    override fun injectMaximaBalancesView(maximaBalancesView: MaximaBalancesView) {}

    override fun injectPurchaseHistoryHome(homeController: lt.telrimex.aciu.features.history.PurchaseHistoryHomeController) {
        BaseFragmentMembers.injectTracker(homeController, tracker)
        // A new ScreenTracker over errorMessageResolver and the tracker, set by the field setter.
        app.history.PurchaseHistoryHomeFieldSetter.assignHistoryHomeField(
            homeController, app.history.ScreenTracker(errorMessageResolver, tracker)
        )
    }

    override fun injectStatisticsController(controller: lt.telrimex.aciu.features.statistics.StatisticsController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        // Shares savingsStatisticsUseCase with MonthStatisticsFragment's presenter.
        controller.presenter = app.savings.StatisticsSavingsPresenter(errorMessageResolver, savingsStatisticsUseCase)
    }

    override fun inject(fragment: lt.telrimex.aciu.features.receipt.promo.BelmeRelFragment) {
        BaseFragmentMembers.injectTracker(fragment, tracker)
        // Each promo fragment gets its own BelmeRelPresenter; both use the one belmeRelDataStore
        // that ShowBelmeRelUseCase also holds.
        fragment.presenter = belmerel.BelmeRelPresenter(profileApi, belmeRelDataStore, schedulers, errorMessageResolver)
    }

    override fun inject(fragment: lt.telrimex.aciu.features.receipt.promo.BelmeRelEmailFragment) {
        BaseFragmentMembers.injectTracker(fragment, tracker)
        fragment.presenter = belmerel.BelmeRelPresenter(profileApi, belmeRelDataStore, schedulers, errorMessageResolver)
    }

    override fun inject(fragment: lt.telrimex.aciu.features.receipt.promo.confirm.BelmeRelProfileConfirmationFragment) {
        // The profile confirmation setup runs first, then the BelmeRel presenter is set through
        // its binder.
        injectProfileConfirmationController(fragment)
        belmelio.BelmeRelProfileConfirmationBinder.injectPresenter(fragment, belmelio.BelmeRelProfileConfirmationPresenter(
            errorMessageResolver, ProfileLoginUseCase(profileApi, accountStore, bugLifeWrapper), profileApi))
    }

    override fun inject(fragment: lt.telrimex.aciu.features.receipt.web.ReceiptWebFragment) {
        BaseFragmentMembers.injectTracker(fragment, tracker)
        // The error resolver field is set directly; ReceiptWebViewModel comes from the map.
        fragment.errorHandler = errorMessageResolver
    }

    override fun injectReceiptController(receiptController: lt.telrimex.aciu.features.receipt.ReceiptController) {
        BaseFragmentMembers.injectTracker(receiptController, tracker)
        // ReceiptPresenter over a ReceiptLoader that uses a survey repository made here.
        lt.telrimex.aciu.features.receipt.ReceiptPresenterBinder.bindPresenter(receiptController,
            lt.telrimex.aciu.features.receipt.ReceiptPresenter(errorMessageResolver,
                lt.telrimex.aciu.features.receipt.ReceiptLoader(repositoryModule.provideSurveyRepository(shopApi, schedulers), application)))
    }

    // shopping lists (h48)
    override fun inject(fragment: lt.telrimex.aciu.features.shoppinglist.list.ShoppingListsFragment) {
        // Only the tracker; the list view models come from the map.
        BaseFragmentMembers.injectTracker(fragment, tracker)
    }

    override fun inject(fragment: lt.telrimex.aciu.features.shoppinglist.create.CreateShoppingListFragment) {
        BaseFragmentMembers.injectTracker(fragment, tracker)
    }

    override fun injectShoppingListPreviewFragment(fragment: lt.telrimex.aciu.features.shoppinglist.preview.ShoppingListPreviewFragment) {
        BaseFragmentMembers.injectTracker(fragment, tracker)
    }

    // shops map and list (C7)
    private val shopInfoRepository by lazy {
        // Shared by the map and list presenters. The feedback form and shopDetector each get their
        // own from another provideShopInfoRepository call.
        repositoryModule.provideShopInfoRepository(
            boxModule.provideShopInfoBox(boxStore), shopApi, schedulers, boxModule.provideAppCacheBox(boxStore)
        )
    }

    override fun inject(controller: lt.telrimex.aciu.features.map.ShopsOnMapController) {
        // The map presenter takes the shop info repository, the review use case and the tracker;
        // the controller itself gets no tracker here.
        lt.telrimex.aciu.features.map.ShopsOnMapInjector.setPresenter(
            controller,
            lt.telrimex.aciu.features.map.ShopMapPresenter(errorMessageResolver, shopInfoRepository, showReviewUseCase, tracker)
        )
    }

    override fun inject(controller: lt.telrimex.aciu.features.map.shops.ShopsOnListController) {
        // setSearchModel receives schedulers before the presenter is set.
        lt.telrimex.aciu.features.map.shops.ShopsOnListInjector.setSearchModel(controller, schedulers)
        lt.telrimex.aciu.features.map.shops.ShopsOnListInjector.setPresenter(
            controller, lt.telrimex.aciu.features.map.shops.ShopsPresenter(shopInfoRepository, errorMessageResolver)
        )
    }

    override fun inject(fragment: lt.telrimex.aciu.features.shop.qr.ShopQrController) {
        // The QR controller gets only the preferences store; ShopQrViewModel comes from the map.
        fragment.preferencesStore = preferencesStore
    }

    override fun injectBarcodeController(controller: lt.telrimex.aciu.features.onboarding.barcode.BarcodeController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        // A new ErrorHandlingPresenter per barcode controller, set as its listener.
        app.barcode.args.BarcodeControllerBinder.setListener(
            controller, app.barcode.args.ErrorHandlingPresenter(errorMessageResolver)
        )
    }

    override fun inject(controller: lt.telrimex.aciu.features.deposits.AddingMoneyController) {
        // A new VoucherViewModel per controller, made here rather than through the view model map.
        app.voucher.AddingMoneyControllerMembersInjector.injectDependency(
            controller, app.voucher.VoucherViewModel(shopApi, errorMessageResolver, schedulers)
        )
    }

    override fun inject(controller: lt.telrimex.aciu.features.deposits.DepositsTermsController) {
        // TermsUrlLoader gets profileApi and a settings repository from a fresh
        // provideSettingRepository call.
        app.voucher.DepositsTermsControllerMembersInjector.injectDependency(
            controller,
            app.voucher.TermsUrlLoader(
                profileApi,
                repositoryModule.provideSettingRepository(
                    boxModule.provideSettingBox(boxStore), shopApi, schedulers, boxModule.provideAppCacheBox(boxStore)
                ),
                schedulers
            )
        )
    }

    // support: the FAQ page and the call to the support phone
    override fun injectFeedbackViewController(controller: lt.telrimex.aciu.features.support.feedback.FeedbackViewController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        // PhonePresenter takes the application and errorMessageResolver.
        controller.feedbackViewPresenter = app.phone.PhonePresenter(application, errorMessageResolver)
    }

    override fun injectFaqController(controller: lt.telrimex.aciu.features.support.faq.FaqController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        // FAQ presenter over settingsService.
        lt.telrimex.aciu.features.support.faq.FaqPresenterBinder.setPresenter(
            controller, lt.telrimex.aciu.features.support.faq.FaqPresenter(errorMessageResolver, settingsService, schedulers)
        )
    }

    override fun injectTopicPickViewController(controller: TopicPickViewController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        // TopicPickPresenter uses the shared topicFormService, which NotificationNavigator also
        // holds.
        TopicPickInjector.injectPresenter(controller, TopicPickPresenter(errorMessageResolver, topicFormService))
    }

    override fun injectFeedbackFormViewController(controller: lt.telrimex.aciu.features.support.feedback.form.FeedbackFormViewController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        // A new form presenter per controller, sharing photoStore and formSubmitter with the
        // review presenter. It also gets its own shop info repository and card number validator.
        lt.telrimex.aciu.features.support.feedback.form.FeedbackFormPresenterBinder.setPresenter(
            controller,
            lt.telrimex.aciu.features.support.feedback.form.FeedbackFormPresenter(
                validation.FormInputHolder(), errorMessageResolver, photoStore, formSubmitter,
                repositoryModule.provideShopInfoRepository(
                    boxModule.provideShopInfoBox(boxStore), shopApi, schedulers, boxModule.provideAppCacheBox(boxStore)
                ),
                validation.CardNumberValidator(), schedulers
            )
        )
    }

    override fun bindController(controller: lt.telrimex.aciu.features.support.feedback.review.ReviewViewController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        // The review presenter gets the same photoStore and formSubmitter as the feedback form.
        feedback.review.ReviewViewBinder.setListener(
            controller,
            lt.telrimex.aciu.features.support.feedback.review.ReviewPresenter(errorMessageResolver, photoStore, formSubmitter)
        )
    }

    // settings: app settings, marketing consents, PIN reset by code, loyalty card block (h41)
    override fun injectCodeSendViewController(controller: lt.telrimex.aciu.features.password.code.CodeSendViewController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        // The code send screen gets a HelpPhonePresenter.
        controller.presenter = app.help.HelpPhonePresenter(errorMessageResolver)
    }

    override fun bindController(controller: lt.telrimex.aciu.features.password.confirm.CodeConfirmViewController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        // ConfirmationPresenter gets a new BlockTimerImpl, not the shared blockTimer.
        app.confirmation.ControllerBinder.setControllerView(
            controller,
            app.confirmation.ConfirmationPresenter(errorMessageResolver, pinInteractor, accountStore, BlockTimerImpl(schedulers))
        )
    }

    override fun onMarketingSettingsReady(controller: lt.telrimex.aciu.features.settings.application.marketing.MarketingSettingsViewController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        // The marketing presenter uses the profile, notification-settings and offers repositories.
        controller.presenter =
            app.marketing.MarketingSettingsPresenter(errorMessageResolver, profileApi, notificationSettingsApi, offersApi)
        // A new NotificationPermissionChecker, as both notification view models also build.
        controller.appNotificationsUseCase = NotificationPermissionChecker(application, preferencesStore)
    }

    override fun configure(controller: lt.telrimex.aciu.features.settings.application.SettingsApplicationController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        // BiometricsPresenter takes a fresh provideBiometricsUtils result.
        controller.presenter = biometrics.BiometricsPresenter(
            errorMessageResolver, appModule.provideBiometricsUtils(application), preferencesStore
        )
    }

    override fun injectBlockConfirmController(controller: lt.telrimex.aciu.features.block.BlockConfirmController) {
        BaseFragmentMembers.injectTracker(controller, tracker)
        // Shares blockTimer with the contacts delegates and onboarding view models.
        controller.presenter = block.BlockConfirmPresenter(errorMessageResolver, profileApi, loyaltyCardApi, blockTimer)
    }

    // the view models that Hilt's factory makes: plain ones by class, assisted ones through their factories
    private val viewModels: Map<Class<*>, Provider<ViewModel>> = mapOf(
        lt.telrimex.aciu.features.shop.qr.ShopQrViewModel::class.java to Provider {
            // Each Provider.get builds a new view model; keeping one per screen is left to Hilt's
            // factory and the ViewModelStore. ShopQrViewModel's provider builds a barcode
            // repository, three Scan & Go use cases and a FeatureManager for every instance.
            lt.telrimex.aciu.features.shop.qr.ShopQrViewModel(
                tracker, validator.QrValidator(), cardExpirationCheckPreference, userService, cardUseCase,
                app.shop.qr.BarcodeRemoteRepository(
                    boxModule.provideShopTransactionBox(boxStore), boxModule.provideBarcodeBox(boxStore), shopApi, schedulers
                ),
                app.shop.qr.ScanAndGoRulesLoadUseCase(scanAndGoRepository),
                app.shop.qr.ScanAndGoRulesFetchUseCase(scanAndGoRepository),
                shopDetector,
                app.shop.qr.ShopQrScanAndGoCheckoutUseCase(
                    scanAndGoRepository, restrictionManager, boxModule.provideShopTransactionBox(boxStore),
                    boxModule.provideBarcodeBox(boxStore)
                ),
                app.feature.FeatureManager(settingsService), errorMessageResolver
            )
        },
        failure.NoNetworkViewModel::class.java to Provider { failure.NoNetworkViewModel(application) },
        PhoneOnboardingViewModel::class.java to Provider {
            // Shares blockTimer and onboardingRepository with the contacts delegates.
            PhoneOnboardingViewModel(onboardingRepository, errorMessageResolver, accountStore, blockTimer)
        },
        shoppinglist.ShoppingListsViewModel::class.java to Provider {
            // The two ShoppingListsViewModel classes live in different packages, so they are
            // separate keys; only the second gets shoppingListSync.
            shoppinglist.ShoppingListsViewModel(
                shoppingListRepository, settingsService, errorMessageResolver, appModule.provideResources(application)
            )
        },
        lt.telrimex.aciu.features.shoppinglist.list.ShoppingListsViewModel::class.java to Provider {
            lt.telrimex.aciu.features.shoppinglist.list.ShoppingListsViewModel(
                shoppingListRepository, shoppingListSync, settingsService, errorMessageResolver,
                appModule.provideResources(application)
            )
        },
        lt.telrimex.aciu.features.shoppinglist.create.CreateShoppingListViewModel::class.java to Provider {
            lt.telrimex.aciu.features.shoppinglist.create.CreateShoppingListViewModel(shoppingListRepository, settingsService)
        },
        lt.telrimex.aciu.features.shoppinglist.preview.ShoppingListPreviewViewModel::class.java to Provider {
            lt.telrimex.aciu.features.shoppinglist.preview.ShoppingListPreviewViewModel(
                shoppingListRepository, settingsService, errorMessageResolver, shoppingListSync
            )
        },
        PhysicalCardViewModel::class.java to Provider {
            // A new ValidateCardUseCase per instance.
            PhysicalCardViewModel(errorMessageResolver, ValidateCardUseCase(), onboardingRepository, tracker)
        },
        NotificationsViewModel::class.java to Provider {
            NotificationsViewModel(
                NotificationPermissionChecker(application, preferencesStore), notificationSettingsApi,
                notificationSettingsDataStore, errorMessageResolver, application
            )
        },
        ProfilingViewModel::class.java to Provider { ProfilingViewModel(errorMessageResolver, onboardingRepository) },
        SuccessViewModel::class.java to Provider { SuccessViewModel(errorMessageResolver, cacheSyncer, accountStore) },
        onboarding.OnboardingViewModel::class.java to Provider {
            // A new BlockTimerImpl per onboarding view model.
            onboarding.OnboardingViewModel(onboardingRepository, errorMessageResolver, accountStore, BlockTimerImpl(schedulers))
        },
        BirthdayViewModel::class.java to Provider {
            // savedStateHandle is read when the provider runs, so this is the handle the builder
            // just received; no other provider here reads it.
            BirthdayViewModel(
                errorMessageResolver, app.usecase.VirtualBirthdayUseCase(), onboardingRepository,
                BlockTimerImpl(schedulers), savedStateHandle
            )
        },
        games.OffersViewModel::class.java to Provider {
            // A config repository made per instance.
            games.OffersViewModel(
                offersApi, repositoryModule.provideConfigRepository(shopApi, schedulers), profileApi, accountStore,
                errorMessageResolver
            )
        },
        games.GamesViewModel::class.java to Provider {
            // A GameOpenPresenter per GamesViewModel, separate from NotificationNavigator's.
            games.GamesViewModel(
                GameDiscounts(gameRepository),
                GameOpenPresenter(
                    profileApi, pinInteractor, errorMessageResolver, gameRepository,
                    appModule.provideImageLoader(ImageRequestFactory())
                ),
                errorMessageResolver
            )
        },
        MaximaBalancesViewModel::class.java to Provider {
            MaximaBalancesViewModel(
                OffersStatisticsRepository(boxModule.provideUserOffersStatisticsBox(boxStore), shopApi, schedulers),
                errorMessageResolver
            )
        },
        CouponCountDownViewModel::class.java to Provider {
            CouponCountDownViewModel(
                repositoryModule.provideDeviceRepository(shopApi, schedulers), CouponTimeFormatUseCase(), tracker
            )
        },
        lt.telrimex.aciu.features.aciu.birthday.BirthdayViewModel::class.java to Provider {
            // This aciu BirthdayViewModel is a different class from the onboarding
            // BirthdayViewModel above; each is its own key.
            lt.telrimex.aciu.features.aciu.birthday.BirthdayViewModel(
                offersApi, repositoryModule.provideNewsRepository(shopApi, schedulers), tracker
            )
        },
        AuthViewModel::class.java to Provider { AuthViewModel(authManager, accountStore, schedulers) },
        ShopViewModel::class.java to Provider {
            // A barcode repository per instance, over the shop transaction and barcode boxes.
            ShopViewModel(
                repositoryModule.provideBarcodeRepository(
                    shopApi, boxModule.provideShopTransactionBox(boxStore), boxModule.provideBarcodeBox(boxStore)
                ),
                cardService, settingsService, errorMessageResolver, appModule.provideResources(application), application
            )
        },
        lt.telrimex.aciu.features.aciu.birthday.BirthdayStateViewModel::class.java to Provider {
            lt.telrimex.aciu.features.aciu.birthday.BirthdayStateViewModel(
                offersApi, repositoryModule.provideNewsRepository(shopApi, schedulers)
            )
        },
        lt.telrimex.aciu.features.aciu.clubs.ClubJoinViewModel::class.java to Provider {
            lt.telrimex.aciu.features.aciu.clubs.ClubJoinViewModel(
                repositoryModule.provideConfigRepository(shopApi, schedulers), accountStore, errorMessageResolver
            )
        },
        rules.CouponRulesViewModel::class.java to Provider { rules.CouponRulesViewModel(settingsService, errorMessageResolver) },
        lt.telrimex.aciu.features.receipt.web.ReceiptWebViewModel::class.java to Provider {
            lt.telrimex.aciu.features.receipt.web.ReceiptWebViewModel(accountStore, settingsService, errorMessageResolver)
        },
        lt.telrimex.aciu.features.web.WebViewModel::class.java to Provider {
            lt.telrimex.aciu.features.web.WebViewModel(errorMessageResolver)
        },
        DiscountsViewModel::class.java to Provider {
            DiscountsViewModel(
                tracker, offersInteractor, DiscountsLoadByPageUseCase(offersApi, offersInteractor, DiscountSelector()),
                errorMessageResolver, showReviewUseCase, schedulers
            )
        },
        HomeNotificationsViewModel::class.java to Provider {
            HomeNotificationsViewModel(
                NotificationPermissionChecker(application, preferencesStore), notificationSettingsApi,
                notificationSettingsDataStore, errorMessageResolver
            )
        },
        lt.telrimex.aciu.features.scanandgo.checkin.SGCheckinViewModel::class.java to Provider {
            lt.telrimex.aciu.features.scanandgo.checkin.SGCheckinViewModel(
                userService, restrictionManager, scanAndGoRepository, errorMessageResolver, application
            )
        },
        lt.telrimex.aciu.features.sg.cart.SGCartViewModel::class.java to Provider {
            // A new NetworkMonitor per cart view model.
            lt.telrimex.aciu.features.sg.cart.SGCartViewModel(
                scanAndGoRepository, cardUseCase, errorMessageResolver, restrictionManager,
                app.network.NetworkMonitor(application)
            )
        },
        lt.telrimex.aciu.features.sg.scan.SGScanViewModel::class.java to Provider {
            lt.telrimex.aciu.features.sg.scan.SGScanViewModel(scanAndGoRepository, errorMessageResolver)
        },
        lt.telrimex.aciu.features.sg.terms.SGTermsViewModel::class.java to Provider {
            lt.telrimex.aciu.features.sg.terms.SGTermsViewModel(errorMessageResolver, settingsService)
        },
    )

    // The values are factory objects, not providers: Hilt's factory looks up the factory for an
    // assisted class, and the runtime argument is passed to create.
    private val assistedViewModels: Map<Class<*>, Any> = mapOf(
        AppRulesViewModel::class.java to object : AppRulesViewModel.Factory {
            // The AppRulesType is the only argument not taken from this component.
            override fun create(appRulesType: AppRulesType) = AppRulesViewModel(
                tracker, errorMessageResolver, preferencesStore, onboardingRepository, blockTimer, appRulesType
            )
        },
        RulesViewModel::class.java to object : RulesViewModel.RulesViewModelFactory {
            // RuleType arrives through create; the rest are shared services.
            override fun create(type: RuleType) =
                RulesViewModel(settingsService, userService, errorMessageResolver, schedulers, type)
        },
        CodeInputViewModel::class.java to object : CodeInputViewModel.Factory {
            // The ConfirmationContract comes from the caller, with a new SmsCodeExtractor per view
            // model.
            override fun create(codeDelegate: ConfirmationContract) =
                CodeInputViewModel(app.sms.SmsCodeExtractor(), codeDelegate)
        },
        ContactsViewModel::class.java to object : ContactsViewModel.Factory {
            // ContactsViewModel takes nothing but the delegate handed to create.
            override fun create(contactsDelegate: ContactsDelegate) = ContactsViewModel(contactsDelegate)
        },
    )

    // Hilt's factory reads the plain providers from here by view model class.
    override fun getHiltViewModelMap() = viewModels

    // Assisted factories are read from here, keyed the same way.
    override fun getHiltViewModelAssistedMap() = assistedViewModels

    // Hilt's component entry points: every component the managers ask for is this one
    override fun retainedComponentBuilder() = object : ActivityRetainedComponentBuilder {
        // The holder is ignored and this same component returned.
        override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
        override fun build() = this@AppComponent
    }

    // each activity's retained scope ends on its own: nothing is kept in it, so a new lifecycle serves each clearing
    override fun getActivityRetainedLifecycle(): ActivityRetainedLifecycle = RetainedLifecycleImpl()

    override fun activityComponentBuilder() = object : ActivityComponentBuilder {
        // The activity is ignored; every activity component is this object.
        override fun activity(activity: Activity) = this
        override fun build() = this@AppComponent
    }

    override fun fragmentComponentBuilder() = object : FragmentComponentBuilder {
        // Fragment and view builders likewise ignore their argument, so anything held by a lazy
        // here is shared across all fragments and views.
        override fun fragment(fragment: Fragment) = this
        override fun build() = this@AppComponent
    }

    override fun viewComponentBuilder() = object : ViewComponentBuilder {
        override fun view(view: View) = this
        override fun build() = this@AppComponent
    }

    override fun viewWithFragmentComponentBuilder() = object : ViewWithFragmentComponentBuilder {
        override fun view(view: View) = this
        override fun build() = this@AppComponent
    }

    // Tells Hilt's factory which classes it can build: each viewModels key maps to false and each
    // assistedViewModels key to true. A class in both maps would end up true, since + keeps the
    // right-hand value.
    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
            (viewModels.keys.associateWith { false } + assistedViewModels.keys.associateWith { true }), object : ViewModelComponentBuilder {
            // Stores the handle so the next provider that reads savedStateHandle, such as
            // BirthdayViewModel's, gets it; the lifecycle is ignored.
            override fun savedStateHandle(handle: SavedStateHandle) = apply { savedStateHandle = handle }
            override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
            override fun build() = this@AppComponent
        })

    // An empty set leaves Hilt's fragment getContext flag at its default.
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    class Builder {
        // Calling build before appContext throws UninitializedPropertyAccessException, since this
        // property is lateinit.
        private lateinit var contextModule: ApplicationContextModule
        fun appContext(module: ApplicationContextModule) = apply { contextModule = module }
        // The Application comes out of the context module and is the only input this component
        // needs.
        fun build() = AppComponent(ApplicationContextModule_ProvideApplicationFactory.provideApplication(contextModule))
    }

    companion object {
        /**
         * Static for Java callers: AppComponent.builder().appContext(module).build().
         */
        @JvmStatic
        fun builder() = Builder()
    }
}
