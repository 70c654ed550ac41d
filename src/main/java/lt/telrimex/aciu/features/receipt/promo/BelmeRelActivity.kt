/*
 * Hosts the receipt promo navigation flow and picks its first screen from a launch flag.
 * createIntent stores the flag under the with_email key. onCreate reads the flag, inflates the
 * promo graph and starts at either the combined email screen or the marketing screen, then passes
 * all intent extras to that screen as its arguments.
 */
package lt.telrimex.aciu.features.receipt.promo

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import lt.telrimex.app.R
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity

class BelmeRelActivity : BaseLoggedInActivity() {
    override fun shouldAskPinOnStart(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra counts as true, so an intent built without createIntent opens the email
        // screen.
        val withEmail = intent.getBooleanExtra(LAUNCH_WITH_EMAIL, true)

        setContentView(R.layout.activity_fragment_no_app_bar)

        val navHostFragment = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment)
        val graph = navHostFragment.navController.navInflater.inflate(R.navigation.navigation_receipt_promo)
        if (withEmail) {
            graph.setStartDestination(R.id.promoCombinedFragment)
        } else {
            graph.setStartDestination(R.id.promoMarketingFragment)
        }
        navHostFragment.navController.setGraph(graph, intent.extras)
    }

    companion object {
        private const val LAUNCH_WITH_EMAIL = "with_email"

        fun createIntent(context: Context, withEmail: Boolean): Intent {
            val intent = Intent(context, BelmeRelActivity::class.java)
            intent.putExtra(LAUNCH_WITH_EMAIL, withEmail)
            return intent
        }
    }
}
