/*
 * Starts the application process by opening the ObjectBox store and letting Hilt inject the
 * fields. It then restores the account, plants file logging, runs database migrations and sets up
 * WebView, image loading, bug reporting, translations, maps, the global RxJava error handler,
 * process lifecycle observation and notification channels. The store is built before
 * super.onCreate, and the injected fields are used only after it, because Hilt fills them during
 * that call.
 */
package lt.telrimex.app

import timber.log.Timber
import app.auth2.AccountStore
import app.auth2.PreferencesStore
import android.app.Application
import android.content.Context
import android.os.Build
import android.webkit.WebView
import androidx.lifecycle.ProcessLifecycleOwner
import app.buglife.BugLifeWrapper
import com.buglife.sdk.Buglife
import com.buglife.sdk.BuglifeListener
import com.buglife.sdk.FileAttachment
import com.buglife.sdk.InvocationMethod
import com.buglife.sdk.RetryPolicy
import com.google.android.gms.maps.MapsInitializer
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import androidx.multidex.MultiDex
import content.AssetLoader
import dagger.hilt.android.HiltAndroidApp
import io.objectbox.BoxStore
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.core.Observer
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import javax.inject.Inject
import lt.telrimex.aciu.BaseApplication
import app.localization.AppInitializer
import app.localization.AppStringRepository
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity
import lt.telrimex.aciu.features.profile.ProfileInfo
import lt.telrimex.aciu.model.Language
import lt.telrimex.aciu.model.ShopInfo
import lt.telrimex.aciu.model.UserInfo
import lt.telrimex.aciu.model.UserType
import migration.CustomerIdMigration
import migration.DatabaseCleaner
import migration.DatabaseMigrator
import migration.ImageLinkMigration
import app.notification.NotificationChannelHelper
import app.network2.AppLifecycleObserver
import app.repository.AuthTokenService
import app.repository.ProfileApi
import app.repository.TranslationRepository
import app.util2.CrashReporter
import app.util2.FileLoggingTree

@HiltAndroidApp
class MaximaApp : BaseApplication() {

    private lateinit var _boxStore: BoxStore

    val boxStore: BoxStore
        get() = _boxStore

    @Inject
    lateinit var loginRepository: AuthTokenService

    @Inject
    lateinit var profileRepository: ProfileApi

    @Inject
    lateinit var bugLifeWrapper: BugLifeWrapper

    @Inject
    lateinit var accountHelper: AccountStore

    @Inject
    lateinit var appSharedPreferences: PreferencesStore

    @Inject
    lateinit var translationsRepository: TranslationRepository

    @Inject
    lateinit var appStringRepository: AppStringRepository

    @Inject
    lateinit var appLifeCycleObserver: AppLifecycleObserver

    /**
     * Opens the store. If opening throws, the error is logged and reported, every database file is
     * deleted and the store is built again. Local data is lost in that case, and a second failure
     * is not caught and stops start-up.
     */
    private fun initBoxStore() {
        try {
            createBoxStore()
        } catch (e: Exception) {
            Timber.e(e)
            CrashReporter.recordException(e)
            // The database could not be opened: delete its files and create it again
            BoxStore.deleteAllFiles(this, null)
            createBoxStore()
        }
    }

    private fun createBoxStore() {
        val builder = MyObjectBox.builder().androidContext(this)
        _boxStore = builder.build()
    }

    override fun onCreate() {
        // FirebaseInitProvider has made the default app by now on a device; a host that starts the
        // application before its content providers (Robolectric) gets it made here.
        FirebaseApp.initializeApp(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        // Runs before super.onCreate so that boxStore is set before injection happens and before
        // migrateDatabase reads it.
        initBoxStore()
        super.onCreate()

        // First use of an injected field, which is only valid after super.onCreate.
        accountHelper.loadAccount()

        val fileLoggingTree = FileLoggingTree.getInstance(this)
        Timber.plant(fileLoggingTree)

        // Needs both the open store and the injected preferences, so it comes after both.
        migrateDatabase()

        AssetLoader.initialize(assets)
        // From API 28 a WebView data directory cannot be shared between processes, so any process
        // other than the main one, whose name equals the package name, gets its own suffix.
        if (Build.VERSION.SDK_INT >= 28) {
            val processName = Application.getProcessName()
            if (packageName != processName) WebView.setDataDirectorySuffix(processName)
        }

        initImageLoader()
        initBugReporting()
        initTranslations()
        initAnalytics()
        // Errors that RxJava cannot deliver to a subscriber come here and are logged and reported
        // instead of reaching the default handler, which would crash the app.
        RxJavaPlugins.setErrorHandler { throwable ->
            Timber.e(throwable)
            CrashReporter.recordException(throwable)
        }

        ProcessLifecycleOwner.get().lifecycle.addObserver(appLifeCycleObserver)

        NotificationChannelHelper.createChannels(this)
    }

    /**
     * Registers three steps keyed "2_3", "3_4" and "4_5" with target versions 3, 4 and 5, then
     * lets DatabaseMigrator decide which of them to run.
     */
    private fun migrateDatabase() {
        val migrator = DatabaseMigrator(appSharedPreferences)
        val userBox = boxStore.boxFor(UserInfo::class.java)
        migrator.addMigration("2_3", CustomerIdMigration(userBox), 3)
        val shopBox = boxStore.boxFor(ShopInfo::class.java)
        migrator.addMigration("3_4", ImageLinkMigration(shopBox), 4)
        migrator.addMigration("4_5", DatabaseCleaner(appSharedPreferences), 5)
        migrator.migrate()
    }

    private fun initTranslations() {
        // Loads Lithuanian strings, fetching them from the server and dropping the cached set; app
        // start does not wait for the result.
        translationsRepository.initTranslations(Language.LT, shouldFetch = true, shouldRemoveCached = true)
            .subscribe(TranslationsStartObserver())
        AppInitializer.initialize(this, appStringRepository)
    }

    private fun initAnalytics() {
        MapsInitializer.initialize(this)
    }

    private fun initBugReporting() {
        Buglife.setApiUrl("https://api.bugreports.example/api/v2/reports")
        Buglife.initWithApiKey(this, "no-api-key")
        Buglife.setRetryPolicy(RetryPolicy.AUTOMATIC)
        Buglife.setInvocationMethod(InvocationMethod.SHAKE)
        Buglife.setScreenshotsEnabled(false)
        // Buglife asks for a token through this callback, which blocks on the anonymous token
        // request.
        Buglife.setTokenProvider { fetchAccessToken(this) }
        Buglife.setListener(object : BuglifeListener {
            override fun onReportFlowFinished() {

            }

            override fun onAttachmentRequest() {
                // Each report gets the file log as an attachment.
                Buglife.addAttachment(
                    FileAttachment(FileLoggingTree.getInstance(this@MaximaApp).logFile, "text/html", false)
                )
            }

            override fun onReportFlowStarted() {
                // Turns off the PIN screen flag when a report flow starts.
                BaseLoggedInActivity.setShowPin(false)
            }
        })

        BugLifeWrapper.initialize(this)

        // Only logged-in users fetch the profile, so their reports carry their email; a fetch
        // error is only logged.
        if (accountHelper.userType == UserType.LOGGED_IN) {
            profileRepository.fetchProfile().subscribe(object : Observer<ProfileInfo> {
                override fun onSubscribe(d: Disposable) {}
                override fun onComplete() {}
                override fun onError(throwable: Throwable) {
                    Timber.e(throwable)
                }
                override fun onNext(profileInfo: ProfileInfo) {
                    Timber.i("Profile fetched")
                    bugLifeWrapper.setUserEmail(profileInfo.email)
                }
            })
        }
    }

    /**
     * Blocks until the first anonymous token arrives and returns its access token; any exception,
     * including a failed request, yields null after logging.
     */
    private fun fetchAccessToken(app: MaximaApp): String? {
        return try {
            app.loginRepository.getAnonymousToken()
                .blockingFirst().accessToken
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    private fun initImageLoader() {
        val s = HashSet<com.facebook.imagepipeline.listener.RequestLoggingListener>()
        s.add(com.facebook.imagepipeline.listener.RequestLoggingListener())
        // Builds the Fresco pipeline with downsampling, so images larger than their target are
        // decoded at a reduced size.
        val configuration = com.facebook.imagepipeline.core.ImagePipelineConfig.newBuilder(applicationContext).setDownsampleEnabled(true).build()
        com.facebook.drawee.backends.pipeline.Fresco.initialize(applicationContext, configuration)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // Installs MultiDex right after the base context is attached, before onCreate runs.
        MultiDex.install(this)
    }

    /**
     * Only logs the outcome of the start-up translation load; the Disposable is not kept, so the
     * load cannot be cancelled.
     */
    private class TranslationsStartObserver : CompletableObserver {
        override fun onComplete() {
            Timber.d("Translations on app start complete")
        }

        override fun onSubscribe(d: Disposable) {
        }

        override fun onError(e: Throwable) {
            Timber.e(e)
        }
    }

    companion object
}
