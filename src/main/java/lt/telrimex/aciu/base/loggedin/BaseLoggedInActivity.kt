/*
 * Base activity for screens shown to a logged-in user; it forwards each start to LoggedInPresenter
 * and carries out what the presenter asks through LoggedInView. onCreate attaches the view,
 * registers an account listener, reads and clears the after-login intent flag, and subscribes to
 * AnalyticsEvent logouts. onDestroy undoes each of these. Logout goes to the login screen with the
 * task cleared, guarded so it runs once. Two flags in the companion are shared by every instance
 * and are read on the next onStart; the presenter resets them to their defaults on each start.
 */
package lt.telrimex.aciu.base.loggedin

import timber.log.Timber
import app.auth2.AccountStore
import analytics.PinAnalytics
import android.accounts.Account
import android.accounts.AccountManager
import android.accounts.OnAccountsUpdateListener
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.transition.Fade
import androidx.fragment.app.Fragment
import app.event.AnalyticsEvent
import events.EventBus
import app.home.notifications.HomeNotificationsController
import javax.inject.Inject
import lt.telrimex.app.LoginActivity
import lt.telrimex.app.LoginActivity.ScreenType
import lt.telrimex.app.R
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.aciu.features.pin.PinActivity
import lt.telrimex.aciu.features.receipt.promo.BelmeRelActivity
import app.notification.NotificationNavigator
import app.review.showReviewDialog
import app.util2.DisposableUtil
import app.util2.KeyboardUtils

abstract class BaseLoggedInActivity : GeneratedBaseLoggedInActivity(), LoggedInView {

    @Inject
    lateinit var presenter: LoggedInPresenter

    @Inject
    lateinit var notificationNavigator: NotificationNavigator

    @Inject
    lateinit var accountHelper: AccountStore

    /**
     * Combined with the static showPin flag, this decides whether the presenter asks the lock
     * manager about a PIN on start: both must be true.
     */
    protected abstract fun shouldAskPinOnStart(): Boolean

    private lateinit var accountManager: AccountManager
    /**
     * Set on the first logout and never cleared, because that logout finishes every activity in
     * the task; later logout requests from the event bus or the presenter are ignored.
     */
    private var logoutInProgress = false

    private var logoutSubscription: io.reactivex.rxjava3.disposables.Disposable? = null

    /**
     * True only for the first onStart after a login intent; onStart clears it once it has been
     * passed on.
     */
    private var afterLogin = false

    private val accountsListener = AccountsUpdateListener()

    private fun setupTransitions() {
        val transition = Fade()
        transition.excludeTarget(android.R.id.statusBarBackground, true)
        transition.excludeTarget(android.R.id.navigationBarBackground, true)
        window.enterTransition = transition
        window.exitTransition = transition
    }

    /**
     * Searches only the children of the first fragment in the activity's fragment manager and
     * returns the first HomeController found, or null when there are no fragments or no match.
     */
    private fun findHomeController(): HomeController? {
        val list = supportFragmentManager.fragments
        if (!list.isEmpty()) {
            val fragments: List<Fragment> = list[0].childFragmentManager.fragments
            for (fragment in fragments) {
                if (fragment is HomeController) {
                    return fragment
                }
            }
        }
        return null
    }

    private fun isAfterLogin(): Boolean {
        return intent.getBooleanExtra(AFTER_LOGIN, false)
    }

    private fun logout(screenType: ScreenType) {
        if (!logoutInProgress) {
            logoutInProgress = true
            KeyboardUtils.hideKeyboard(this)
            startLoginScreen(screenType)
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK and finishAffinity remove all logged-in screens from the back
     * stack; overridePendingTransition(0, 0) turns off the switch animation.
     */
    private fun startLoginScreen(screenType: ScreenType) {
        val loginIntent = LoginActivity.createIntent(this, screenType)
        loginIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(loginIntent)
        finishAffinity()
        overridePendingTransition(0, 0)
    }

    override fun showMessage(messageId: Int) {
        AlertDialog.Builder(this)
            .setMessage(messageId)
            .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
            .show()
    }

    override fun onLogout(logoutEvent: AnalyticsEvent) {
        logout(logoutEvent.screenType)
    }

    override fun onAfterStart() {
        Timber.d("onAfterStart")
        notificationNavigator.onResume(this)
    }

    override fun showReview() {
        showReviewDialog(this)
    }

    /**
     * Clearing showPin first makes the next onStart pass false for tryToShowPin, so coming back
     * from the promo screen does not ask for the PIN.
     */
    override fun openBelmeRel(withEmail: Boolean) {
        setShowPin(false)
        startActivity(BelmeRelActivity.createIntent(this, withEmail))
    }

    override fun showHomeNotifications() {
        val fragment = HomeNotificationsController()

        // The listener is tied to this activity's lifecycle. A true result does nothing, while a
        // false result carries a Throwable and message pair that is handed to the home controller,
        // if one is found.
        supportFragmentManager.setFragmentResultListener(HOME_NOTIFICATIONS_REQUEST, this) { _, bundle ->
            if (!bundle.getBoolean(HOME_NOTIFICATIONS_RESULT)) {
                val exception = bundle.getSerializable(HOME_NOTIFICATIONS_ERROR) as Pair<Throwable, String>
                findHomeController()?.handleError(exception.first, exception.second)
            }
        }

        supportFragmentManager.beginTransaction().apply {
            setReorderingAllowed(true)
            add(fragment, HomeNotificationsController::class.java.simpleName)
            commit()
        }
    }

    override fun showPinScreen() {
        Timber.d("showPinActivity")
        PinActivity.startForResult(REQUEST_PIN, this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The view is set before anything else so presenter callbacks from onStart can reach this
        // activity.
        presenter.view = this

        accountManager = AccountManager.get(this)
        // updateImmediately is false, so the listener runs only on later account changes, not on
        // registration.
        accountManager.addOnAccountsUpdatedListener(
            /* listener = */ accountsListener,
            /* handler = */ null,
            /* updateImmediately = */ false
        )

        setupTransitions()

        afterLogin = isAfterLogin()
        // Removing the extra means later reads of this intent no longer report an after-login
        // start.
        intent.removeExtra(AFTER_LOGIN)

        // Any AnalyticsEvent posted on the bus logs the user out to that event's screen type.
        logoutSubscription = EventBus.subscribe(object : EventBus.Listener<AnalyticsEvent>() {
            override fun onEvent(t: AnalyticsEvent) {
                logout(t.screenType)
            }
        })

        notificationNavigator.subscribe(object : NotificationNavigator.HomeControllerProvider{
            override fun getController(): HomeController? {
                return findHomeController()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()

        // Clearing the view makes later presenter callbacks no-ops through their null-safe calls.
        presenter.view = null

        notificationNavigator.onDestroy()

        accountManager.removeOnAccountsUpdatedListener(accountsListener)
        // Every registration made in onCreate is released here: the account listener and the event
        // bus subscription.
        DisposableUtil.disposeSafely(logoutSubscription)
    }

    override fun onLowMemory() {
        super.onLowMemory()

        val singleton = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline()
        singleton.clearMemoryCaches()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        PinAnalytics.restore(savedInstanceState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        PinAnalytics.save(outState)
    }

    /**
     * The static showPin and skipAppStartSync are read here and reset to true and false inside
     * handleStart, so a value set before a start affects only that one start.
     */
    override fun onStart() {
        super.onStart()

        presenter.handleStart(
            javaClass,
            afterLogin,
            showPin,
            skipAppStartSync,
            shouldAskPinOnStart(),
        )
        afterLogin = false
    }

    override fun onStop() {
        super.onStop()
        notificationNavigator.onPause()
    }

    /**
     * reloadAccount runs once for each account of this app's type. When no account matches, for
     * example after the account is removed, it runs once anyway, so every update reloads the
     * account at least once.
     */
    private inner class AccountsUpdateListener : OnAccountsUpdateListener {
        override fun onAccountsUpdated(accounts: Array<Account>) {
            val accountType = getString(R.string.accountType)
            var userAccount: Account? = null
            for (account in accounts) {
                if (account.type == accountType) {
                    accountHelper.reloadAccount()
                    userAccount = account
                }
            }
            if (userAccount == null) {
                accountHelper.reloadAccount()
            }
        }
    }

    companion object {
        private const val AFTER_LOGIN = "BaseLoggedInActivity.after_login"
        private const val HOME_NOTIFICATIONS_REQUEST = "home_notifications_request"
        private const val HOME_NOTIFICATIONS_RESULT = "home_notifications_result"
        private const val HOME_NOTIFICATIONS_ERROR = "home_notifications_error"
        private const val REQUEST_PIN = 1932

        /**
         * Companion fields are shared by all instances of every subclass and persist until the
         * presenter resets them in handleStart.
         */
        private var skipAppStartSync = false
        private var showPin = true

        fun setShowPin(showPin: Boolean) {
            this.showPin = showPin
        }

        fun setSkipAppStartSync(skipAppStartSync: Boolean) {
            this.skipAppStartSync = skipAppStartSync
        }
    }
}
