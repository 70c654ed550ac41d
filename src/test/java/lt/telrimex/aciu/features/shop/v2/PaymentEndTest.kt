package lt.telrimex.aciu.features.shop.v2

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.chaos.view.PinView
import java.time.Duration
import lt.telrimex.aciu.common.barcode.BarcodeReaderView
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.aciu.features.pin.PinActivity
import lt.telrimex.aciu.features.scanner.ScannerActivity
import lt.telrimex.aciu.model.Barcode
import lt.telrimex.aciu.model.ShopTransaction
import lt.telrimex.aciu.model.TransactionStatus
import lt.telrimex.app.MainActivity
import lt.telrimex.app.R
import lt.telrimex.app.StandIn
import lt.telrimex.app.StandIn.views
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pager.PagerSlots

/**
 * The till payment's end: the shop page opened by the till's QR polls the transaction each second, shows
 * the result once the server finishes the payment, and a cancel on the page reaches the server, as does the stop of a
 * payment started while the till still scans; a finished transaction older than its time to live is dropped.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentEndTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandIn.server }
    }

    private lateinit var main: MainActivity
    private var mainController: ActivityController<MainActivity>? = null

    /** The test's main screen closed, so that its page stops polling and leaves the next test's server alone. */
    @After fun close() { mainController?.pause()?.stop()?.destroy() }

    /** Runs the main looper, its clock moving on, until [value] gives something: the page polls once a second. */
    private fun <T> until(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 30_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    private fun screen(activity: FragmentActivity, host: Int): Fragment {
        val nav = activity.supportFragmentManager.findFragmentById(host) as NavHostFragment
        return nav.childFragmentManager.primaryNavigationFragment ?: nav.childFragmentManager.fragments.first()
    }

    private fun payment(id: String): String {
        val request = Request.Builder().url(StandIn.server.baseUrl() + "api/v1/payments/$id")
            .header("Authorization", "Bearer " + StandIn.component().accountStore.getAccessToken()).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    /** From the app's start, the till's QR scanned on the shop tab; the shop page it opens. */
    private fun shopPage(till: String = "POS100101"): ShopFragment {
        StandIn.logIn("+37060000001")
        StandIn.component().accountStore.setPin("1234") // as the login's PIN step leaves it
        mainController = StandIn.startMain()
        main = mainController!!.get()
        val home = (main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment)
            .childFragmentManager.fragments.first() as HomeController
        (main.findViewById<ViewGroup>(R.id.appMenu).getChildAt(0) as ViewGroup).getChildAt(PagerSlots.ShopPagerSlot.position).performClick()
        val intent = until("the scanner") {
            generateSequence { shadowOf(main).nextStartedActivityForResult?.intent }
                .firstOrNull { it.component?.className == ScannerActivity::class.java.name }
        }
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java, intent).setup().get()
        views(screen(scanner, R.id.navHostFragment).requireView()).filterIsInstance<BarcodeReaderView>().first()
            .listener!!.onBarcodeFound(till)
        until("the scanner to close") { scanner.isFinishing.takeIf { it } }
        shadowOf(main).receiveResult(intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        return until("the shop page") {
            home.findNavHost(PagerSlots.ShopPagerSlot.position)?.childFragmentManager?.fragments?.firstOrNull() as? ShopFragment
        }
    }

    private fun button(shop: ShopFragment, text: Int) =
        views(shop.requireView()).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text == shop.getString(text) }

    /** The stored transaction, or null while a poll replaces it (the app removes the old one, then puts the new). */
    private fun saved() = StandIn.component().boxStore.boxFor(ShopTransaction::class.java).all.firstOrNull()
    private fun savedTransactionId() = until("the saved transaction") { saved()?.id }

    /** The pay button clicked and the PIN typed: the payment starts on the server. */
    private fun pay(shop: ShopFragment) {
        button(shop, R.string.payWithApp)!!.performClick()
        val intent = until("the payment's PIN screen") { // the app's own lock may ask for the PIN at its start too
            generateSequence { shadowOf(main).nextStartedActivityForResult?.intent }.firstOrNull { it.hasExtra("PinActivity.shop_transaction") }
        }
        val pin = Robolectric.buildActivity(PinActivity::class.java, intent).setup().get()
        until("the PIN screen") { views(screen(pin, R.id.nav_host_fragment).requireView()).filterIsInstance<PinView>().firstOrNull() }
            .setText("1234")
        until("the payment start") { pin.isFinishing.takeIf { it } }
        shadowOf(main).receiveResult(intent, shadowOf(pin).resultCode, shadowOf(pin).resultIntent ?: Intent())
    }

    @Test
    fun aPaymentTheServerFinishesShowsItsResult() {
        val shop = shopPage()
        until("the scanned basket") { button(shop, R.string.payWithApp)?.takeIf { saved()?.status == TransactionStatus.END_OF_SCAN } }
        val id = savedTransactionId()
        pay(shop)

        until("the result") { button(shop, R.string.finished_payment_success) }
        assertTrue(payment(id).contains("\"payment_finished\""))
    }

    @Test
    fun aPendingTransactionCancelledOnThePageIsCancelledOnTheServer() {
        val shop = shopPage()
        val cancel = until("the page's buttons") { button(shop, R.string.payAnotherWay) }
        val id = savedTransactionId()
        cancel.performClick()
        until("the cancel") { payment(id).takeIf { it.contains("\"canceled_by_user\"") } }
        until("the page to close") { StandIn.component().boxStore.boxFor(ShopTransaction::class.java).isEmpty.takeIf { it } }
    }

    @Test
    fun aPaymentStartedDuringTheScanAndStoppedIsStoppedOnTheServer() {
        val shop = shopPage("POS100103") // a long basket: the till scans an item a second
        until("the first items") { button(shop, R.string.payWithApp) }
        val id = savedTransactionId()
        pay(shop)
        until("the stop button") { button(shop, R.string.stopPayment) }.performClick()
        until("the stop on the server") { payment(id).takeIf { it.contains("\"autoPayment\":false") } }
        until("the end of the scan") { button(shop, R.string.payWithApp)?.takeIf { payment(id).contains("\"end_of_scan\"") } }
    }

    @Test
    fun aFinishedTransactionOlderThanItsTimeToLiveIsDroppedWhenTheShopTabOpens() {
        StandIn.logIn("+37060000001")
        val box = StandIn.component().boxStore
        box.boxFor(Barcode::class.java).put(Barcode(posNo = "01"))
        box.boxFor(ShopTransaction::class.java).put(ShopTransaction(id = "700100", status = TransactionStatus.FINISHED_PAYMENT,
            updatedTimeStamp = System.currentTimeMillis() - 16 * 60_000)) // kept from a payment 16 minutes ago; the TTL is 15
        mainController = StandIn.startMain()
        main = mainController!!.get()
        (main.findViewById<ViewGroup>(R.id.appMenu).getChildAt(0) as ViewGroup).getChildAt(PagerSlots.ShopPagerSlot.position).performClick()
        until("the scanner") {
            generateSequence { shadowOf(main).nextStartedActivityForResult?.intent }
                .firstOrNull { it.component?.className == ScannerActivity::class.java.name }
        }
        assertTrue(box.boxFor(ShopTransaction::class.java).isEmpty)
    }
}
