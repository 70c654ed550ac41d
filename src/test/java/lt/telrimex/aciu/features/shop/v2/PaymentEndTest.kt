package lt.telrimex.aciu.features.shop.v2

import android.content.Intent
import android.os.Looper
import android.view.View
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
import lt.telrimex.aciu.model.ShopTransaction
import lt.telrimex.app.LauncherActivity
import lt.telrimex.app.MainActivity
import lt.telrimex.app.R
import lt.telrimex.app.StandIn
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pager.PagerSlots

/**
 * Job C2, the till payment's end: the shop page opened by the till's QR polls the transaction each second, shows
 * the result once the server finishes the payment, and a cancel on the page reaches the server.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentEndTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandIn.server }
    }

    private lateinit var main: MainActivity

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

    private fun views(v: View): Sequence<View> =
        sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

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
    private fun shopPage(): ShopFragment {
        StandIn.logIn("+37060000001")
        StandIn.component().accountStore.setPin("1234") // as the login's PIN step leaves it
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val home = (main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment)
            .childFragmentManager.fragments.first() as HomeController
        (main.findViewById<ViewGroup>(R.id.appMenu).getChildAt(0) as ViewGroup).getChildAt(PagerSlots.ShopPagerSlot.position).performClick()
        val intent = until("the scanner") {
            generateSequence { shadowOf(main).nextStartedActivityForResult?.intent }
                .firstOrNull { it.component?.className == ScannerActivity::class.java.name }
        }
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java, intent).setup().get()
        views(screen(scanner, R.id.navHostFragment).requireView()).filterIsInstance<BarcodeReaderView>().first()
            .listener!!.onBarcodeFound("POS100101")
        until("the scanner to close") { scanner.isFinishing.takeIf { it } }
        shadowOf(main).receiveResult(intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        return until("the shop page") {
            home.findNavHost(PagerSlots.ShopPagerSlot.position)?.childFragmentManager?.fragments?.firstOrNull() as? ShopFragment
        }
    }

    private fun button(shop: ShopFragment, text: Int) =
        views(shop.requireView()).filterIsInstance<TextView>().firstOrNull { it.isShown && it.text == shop.getString(text) }

    private fun savedTransactionId() = StandIn.component().boxStore.boxFor(ShopTransaction::class.java).all.first().id

    @Test
    fun aPaymentTheServerFinishesShowsItsResult() {
        val shop = shopPage()
        until("the scanned basket") { button(shop, R.string.payWithApp) }!!.performClick()
        val intent = until("the PIN screen") { shadowOf(main).nextStartedActivityForResult?.intent }
        val id = savedTransactionId()
        val pin = Robolectric.buildActivity(PinActivity::class.java, intent).setup().get()
        until("the PIN screen") { views(screen(pin, R.id.nav_host_fragment).requireView()).filterIsInstance<PinView>().firstOrNull() }
            .setText("1234")
        until("the payment start") { pin.isFinishing.takeIf { it } }
        shadowOf(main).receiveResult(intent, shadowOf(pin).resultCode, shadowOf(pin).resultIntent ?: Intent())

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
}
