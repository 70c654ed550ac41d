package lt.telrimex.aciu

import android.app.Activity
import android.app.Application
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import app.api.AuthApi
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
    ActivityRetainedComponent, ActivityComponent, FragmentComponent, ViewComponent, ViewWithFragmentComponent,
    ViewModelComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint,
    FragmentComponentManager.FragmentComponentBuilderEntryPoint,
    ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
    DefaultViewModelFactories.ActivityEntryPoint, DefaultViewModelFactories.FragmentEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint,
    LauncherActivityInjector, LoginActivityInjector {

    private val appModule = AppModule()
    private val repositoryModule = RepositoryModule()
    private val boxModule = BoxModule()

    // network
    private val schedulers: SchedulerProvider by lazy { appModule.provideAppConfig() }
    private val gson by lazy { appModule.provideGson() }
    private val gsonConverterFactory by lazy { appModule.provideGsonConverterFactory(gson) }
    private val errorMapper by lazy { HttpErrorParser(gson) }
    private val certificatePinner by lazy { appModule.provideCertificatePinner() }
    private val tokenManager by lazy { AuthTokenManager(authManager) }
    private val apiClient by lazy {
        appModule.provideOkHttpClient(
            appModule.provideOkHttpBuilder(certificatePinner), application, AuthInterceptor2(accountStore, tokenManager),
            appModule.provideHttpLoggingInterceptor(), appModule.provideAuthInterceptor(authManager, accountStore)
        )
    }
    private val authClient by lazy {
        appModule.provideOkHttpClientWithInterceptors(application, appModule.provideOkHttpBuilder(certificatePinner))
    }
    private val apiRetrofit by lazy { appModule.provideRetrofitWithErrorMapper(errorMapper, apiClient, gsonConverterFactory) }
    private val authApi: AuthApi by lazy {
        appModule.provideAuthApi(appModule.provideRetrofit(authClient, errorMapper, gsonConverterFactory))
    }
    val shopApi by lazy { appModule.provideSessionApi(apiRetrofit) }
    val everyPayApi by lazy { appModule.provideUserApi(apiRetrofit) }
    val scanAndGoApi by lazy {
        appModule.provideProfileApi(appModule.provideUnauthenticatedRetrofit(apiClient, gsonConverterFactory))
    }

    // store
    val boxStore by lazy { boxModule.provideBoxStore(application) }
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
    val accountStore by lazy { appModule.provideAccountHelper(application, bugLifeWrapper) }
    val preferencesStore by lazy { appModule.provideAppSharedPreferences(application) }
    private val reviewPrefs by lazy { ReviewPrefs(application) }
    val authTokenService by lazy { AuthTokenService(authApi, schedulers) }
    val authManager: AuthManager by lazy {
        AuthManager(authTokenService, accountStore, appCacheBoxes, reviewPrefs, preferencesStore)
    }
    private val profileApi by lazy {
        repositoryModule.provideProfileRepository(boxModule.provideProfileInfoBox(boxStore), shopApi, schedulers)
    }
    private val translationRepository by lazy {
        repositoryModule.provideTranslationRepository(
            shopApi, schedulers, boxModule.provideAppCacheBox(boxStore), boxModule.provideTranslationBox(boxStore)
        )
    }
    private val shoppingListSync by lazy {
        ShoppingListSync(
            repositoryModule.provideShoppingListRepository(
                shopApi, boxModule.provideShoppingListsBox(boxStore),
                boxModule.provideShoppingListProductBox(boxStore), preferencesStore
            ), preferencesStore, accountStore
        )
    }
    private val userService by lazy {
        repositoryModule.provideUserInfoRepository(boxModule.provideUserInfoBox(boxStore), shopApi, schedulers, accountStore)
    }
    val loginUseCase by lazy {
        LoginUseCase(
            accountStore, userService, authManager, repositoryModule.provideLocationRepository(shopApi, schedulers),
            schedulers, repositoryModule.provideReceiptRepository(shopApi, schedulers), shoppingListSync
        )
    }
    private val pendingNotificationStore by lazy { PendingNotificationStore() }

    // injectors
    override fun inject(instance: MaximaApp) {
        MaximaAppSetters.setRepository(instance, accountStore)
        MaximaAppSetters.setNetworkClient(instance, AppLifecycleObserver(translationRepository, shoppingListSync))
        MaximaAppSetters.setPreferences(instance, preferencesStore)
        MaximaAppSetters.setConfig(instance, AppStringRepository(translationRepository))
        MaximaAppSetters.setAnalytics(instance, bugLifeWrapper)
        MaximaAppSetters.setDatabase(instance, authTokenService)
        MaximaAppSetters.setSecurity(instance, profileApi)
        MaximaAppSetters.setSettings(instance, translationRepository)
    }

    override fun inject(instance: LauncherActivity) {
        LauncherActivitySetters.setNavigator(instance, DeepLinkParser())
        LauncherActivitySetters.setPreferences(instance, preferencesStore)
        LauncherActivitySetters.setListener(instance, LauncherActivity.LauncherPresenter(accountStore, loginUseCase))
        LauncherActivitySetters.setSession(instance, pendingNotificationStore)
    }

    override fun inject(instance: LoginActivity) {
        LoginActivitySetters.setSession(instance, pendingNotificationStore)
    }

    // Hilt's component entry points: every component the managers ask for is this one
    override fun retainedComponentBuilder() = object : ActivityRetainedComponentBuilder {
        override fun savedStateHandleHolder(holder: SavedStateHandleHolder) = this
        override fun build() = this@AppComponent
    }

    override fun activityComponentBuilder() = object : ActivityComponentBuilder {
        override fun activity(activity: Activity) = this
        override fun build() = this@AppComponent
    }

    override fun fragmentComponentBuilder() = object : FragmentComponentBuilder {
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

    override fun getHiltInternalFactoryFactory(): DefaultViewModelFactories.InternalFactoryFactory =
        DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(emptyMap(), object : ViewModelComponentBuilder {
            override fun savedStateHandle(handle: SavedStateHandle) = this
            override fun viewModelLifecycle(lifecycle: ViewModelLifecycle) = this
            override fun build() = this@AppComponent
        })

    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    class Builder {
        private lateinit var contextModule: ApplicationContextModule
        fun appContext(module: ApplicationContextModule) = apply { contextModule = module }
        fun build() = AppComponent(ApplicationContextModule_ProvideApplicationFactory.provideApplication(contextModule))
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}
