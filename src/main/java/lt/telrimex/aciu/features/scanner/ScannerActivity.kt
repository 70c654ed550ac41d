/*
 * Hosts the scanner flows in one activity and picks the navigation graph at runtime. createIntent
 * stores a ScannerType and a terms flag as extras. onPostCreate reads them back, chooses the graph
 * and start destination, and passes the intent extras plus an optional flowType to the graph as
 * arguments. onStart and onStop keep a shared foreground flag in step with this activity's
 * visibility.
 */
package lt.telrimex.aciu.features.scanner

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import appstate.ForegroundState
import lt.telrimex.app.R
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity
import lt.telrimex.aciu.features.shop.ShopType

class ScannerActivity : BaseLoggedInActivity() {

    override fun shouldAskPinOnStart(): Boolean = true

    /**
     * The skip-sync flag is reset before the back press is dispatched, and the reverse transition
     * animation is applied afterwards.
     */
    override fun onBackPressed() {
        setSkipAppStartSync(false)
        onBackPressedDispatcher.onBackPressed()
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_scanner)
    }

    /**
     * The graph is set here, after onCreate has inflated the layout, because the NavHostFragment
     * comes from activity_scanner.
     */
    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val navHost = supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment
        val inflater = navHost.navController.navInflater
        // If the extra is missing, this defaults to true, so a deposits scan starts on the terms
        // screen.
        val scannerTerms = intent.getBooleanExtra("scannerTerms", true)
        // On API 33 and above the typed overload is used; older versions use the untyped call.
        val type = if (Build.VERSION.SDK_INT >= 33)
            intent.getSerializableExtra("scannerType", ScannerType::class.java)
        else
            intent.getSerializableExtra("scannerType")
        // The extras are reused as graph arguments, so scannerType and scannerTerms reach the
        // destinations too. For example, SCAN_AND_GO_CHECKOUT loads the same shop graph as
        // SHOP_SCANNER, but with flowType SCAN_AND_GO instead of CHECKOUT.
        val args = intent.extras ?: bundleOf()
        val graph = when (type) {
            ScannerType.SHOP_SCANNER -> {
                args.putParcelable("flowType", ShopType.CHECKOUT)
                inflater.inflate(R.navigation.graph_scanner_shop)
            }
            ScannerType.DEPOSITS_SCANNER -> {
                inflater.inflate(R.navigation.graph_scanner_deposits).apply {
                    if (scannerTerms)
                        setStartDestination(R.id.depositsTermsFragment)
                    else
                        setStartDestination(R.id.depositsScannerFragment)
                }
            }
            ScannerType.SCAN_AND_GO_SCANNER -> {
                inflater.inflate(R.navigation.graph_scanner_scan_and_go)
            }
            ScannerType.SCAN_AND_GO_CHECKOUT -> {
                args.putParcelable("flowType", ShopType.SCAN_AND_GO)
                inflater.inflate(R.navigation.graph_scanner_shop)
            }
            else -> {
                // This branch is reached when the scannerType extra is absent, because type is
                // then null.
                throw IllegalStateException("type not supported: $type")
            }
        }
        navHost.navController.setGraph(graph, args)
    }

    override fun onStart() {
        super.onStart()
        ForegroundState.setForeground(true)
    }

    override fun onStop() {
        super.onStop()
        ForegroundState.setForeground(false)
    }

    companion object {
        /**
         * The extra keys must match the ones read in onPostCreate.
         */
        fun createIntent(context: Context, scannerType: ScannerType, terms: Boolean): Intent =
            Intent(context, ScannerActivity::class.java).apply {
                putExtra("scannerType", scannerType)
                putExtra("scannerTerms", terms)
            }
    }
}
