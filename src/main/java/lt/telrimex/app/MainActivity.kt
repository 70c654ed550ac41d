/*
 * Starts the logged-in host and parks any link from its starting or later intents in the shared
 * pending store, after DeepLinkParser has resolved it. Injection runs in inject(), after the base
 * class's own.
 */
package lt.telrimex.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import app.image.cache.PreferenceStore
import app.notification.DeepLinkParser
import app.notification.PendingNotificationStore
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity

/**
 * The logged-in host: a navigation host whose first screen is home. A push link it is started with is parked
 * in [notificationProvider] for home to open once it is up.
 */
@AndroidEntryPoint
class MainActivity : BaseLoggedInActivity() {

    @Inject
    lateinit var appNotificationOpenHandler: DeepLinkParser

    @Inject
    lateinit var imageManager: PreferenceStore

    @Inject
    lateinit var notificationProvider: PendingNotificationStore

    override fun shouldAskPinOnStart(): Boolean = true

    override fun inject() {
        super.inject()
        (generatedComponent() as MainActivityInjector).inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // Only a first creation parks the link; after recreation the same intent would park it
        // again.
        if (savedInstanceState == null) parkLink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // A link that arrives while the activity already exists replaces whatever link is pending.
        parkLink(intent)
    }

    private fun parkLink(intent: Intent) {
        // An intent without data leaves the pending link untouched.
        intent.data?.let { notificationProvider.pending = appNotificationOpenHandler.resolve(it.toString()) }
    }

    companion object {
        @JvmStatic
        fun createIntent(activity: Activity, data: Uri?): Intent =
            Intent(activity, MainActivity::class.java).setData(data)
    }
}
