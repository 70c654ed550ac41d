package lt.telrimex.app

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.auth.LoginUseCase
import app.auth2.AccountStore
import app.auth2.PreferencesStore
import app.notification.DeepLinkParser
import app.notification.PendingNotificationStore
import dagger.hilt.EntryPoints
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

/**
 * The launcher: parks the link of a tapped push message for the home screen, then sends a logged-in user home
 * and anyone else to the login, past the welcome step once the app rules were agreed.
 */
@AndroidEntryPoint
class LauncherActivity : AppCompatActivity() {

    @Inject
    lateinit var appNotificationOpenHandler: DeepLinkParser

    @Inject
    lateinit var appSharedPreferences: PreferencesStore

    @Inject
    lateinit var launcherPresenter: LauncherPresenter

    @Inject
    lateinit var notificationProvider: PendingNotificationStore

    override fun onCreate(savedInstanceState: Bundle?) {
        EntryPoints.get(application, LauncherActivityInjector::class.java).inject(this)
        super.onCreate(savedInstanceState)
        intent.data?.let { notificationProvider.pending = appNotificationOpenHandler.resolve(it.toString()) }
        startActivity(launcherPresenter.nextScreen(this, appSharedPreferences.agreedWithAppTerms))
        finish()
    }

    /** Decides the first screen; a session without the loyalty terms agreed is cleared first. */
    class LauncherPresenter @Inject constructor(
        private val accountHelper: AccountStore,
        private val loginUseCase: LoginUseCase
    ) {
        fun nextScreen(activity: Activity, agreedWithAppTerms: Boolean): Intent {
            loginUseCase.logoutIfSessionInvalid()
            return when {
                !accountHelper.isNotLoggedIn() -> MainActivity.createIntent(activity, null)
                agreedWithAppTerms -> LoginActivity.createIntent(activity, LoginActivity.ScreenType.LOGIN_NO_WELCOME)
                else -> LoginActivity.createIntent(activity, LoginActivity.ScreenType.LOGIN)
            }
        }
    }
}
