/*
 * Hosts the pin screens in one navigation graph whose start destination depends on the screen type
 * carried in the intent. Callers build the intent through createIntent for the start-up check or
 * through launchShopPin for a payment, which also carries the transaction and the card digits.
 * onPostCreate reads those extras and passes them to the graph as start arguments. The same type
 * extra also decides whether the base class asks for a pin on start and how back presses are
 * handled. A companion flag records whether an instance sits between onStart and onStop.
 */
package lt.telrimex.aciu.features.pin

import androidx.navigation.Navigation

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import logging.Logger

import lt.telrimex.app.R
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity
import lt.telrimex.aciu.features.shop.v2.ShopTransactionDomain

class PinActivity : BaseLoggedInActivity() {

    companion object {

        /**
         * The flag lives in the companion, so all instances share it; onStart sets it and onStop
         * clears it.
         */
        private var foreground = false

        fun isForeground(): Boolean {
            return foreground
        }

        fun createIntent(context: Context): Intent {
            val intent = Intent(context, PinActivity::class.java)
            // SINGLE_TOP reuses an instance that is already on top instead of stacking a second
            // pin screen.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("PinActivity.pin_screen_type", PinScreenType.ON_START)
            return intent
        }

        fun startForResult(requestCode: Int, activity: Activity) {
            val intent = createIntent(activity)
            activity.startActivityForResult(intent, requestCode)
        }

        fun launchShopPin(
            fragment: Fragment, transaction: ShopTransactionDomain,
            cardLast4Numbers: String?
        ) {
            val logger = Logger
            logger.log(
                "PAYMENT :: pin activity with, auto payment: %s", transaction.autoPayment
            )
            val intent = Intent(fragment.context, PinActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            intent.putExtra("PinActivity.pin_screen_type", PinScreenType.SHOP)
            intent.putExtra("PinActivity.shop_transaction", transaction)
            intent.putExtra("PinActivity.card_4_numbers", cardLast4Numbers)

            // Both flags live on BaseLoggedInActivity and are shared, so setting them here before
            // the launch also affects the other logged-in screens.
            BaseLoggedInActivity.setShowPin(false)
            BaseLoggedInActivity.setSkipAppStartSync(true)

            fragment.startActivityForResult(intent, 145)
        }
    }

    override fun shouldAskPinOnStart(): Boolean {
        // A missing type, or any type not listed here, reaches the else branch and throws, so
        // every launch must set this extra.
        val type = intent.getSerializableExtra("PinActivity.pin_screen_type") as PinScreenType?
        return when (type) {
            PinScreenType.ON_START -> {
                false
            }
            PinScreenType.LOGIN -> false
            PinScreenType.SHOP -> true
            else -> throw IllegalStateException()
        }
    }

    override fun onStart() {
        super.onStart()
        foreground = true
    }

    override fun onStop() {
        super.onStop()
        foreground = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.a_pin)
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)

        // The nav host fragment comes from the a_pin layout set in onCreate. The start destination
        // must be set on the inflated graph before setGraph, because setGraph starts navigation
        // with those arguments.
        val navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        val graph = navController.navInflater.inflate(R.navigation.graph_pin)
        val type = intent.getSerializableExtra("PinActivity.pin_screen_type") as PinScreenType?
        val transactionDomain =
            intent.getParcelableExtra<ShopTransactionDomain>("PinActivity.shop_transaction")
        val cardNum = intent.getStringExtra("PinActivity.card_4_numbers")
        when (type) {
            PinScreenType.ON_START -> {
                graph.setStartDestination(R.id.pinStartFragment)
                navController.setGraph(
                    graph, bundleOf("type" to PinScreenType.ON_START))
            }
            // CONFIRM also opens the shop fragment and passes SHOP as its type; the transaction
            // and the card digits are null when the intent did not supply them.
            PinScreenType.SHOP, PinScreenType.CONFIRM -> {
                graph.setStartDestination(R.id.pinShopFragment)
                navController.setGraph(
                    graph,
                    bundleOf(
                        "type" to PinScreenType.SHOP,
                        "shopTransactionDomain" to transactionDomain,
                        "shopReference" to cardNum
                    ))
            }
            else -> throw IllegalStateException()
        }
    }

    override fun onBackPressed() {
        val type = intent.getSerializableExtra("PinActivity.pin_screen_type") as PinScreenType?
        if (type == PinScreenType.ON_START && fragmentManager.backStackEntryCount <= 1) {
            finishAffinity()
        } else {
            if (type == PinScreenType.SHOP) {
                // Clears the shared show-pin flag again before the default back handling runs.
                setShowPin(false)
            }
            super.onBackPressed()
        }
    }
}
