/*
 * Works from My Aciu's page in slot 0: the balances block opens the purchase history, whose rows
 * are read through HistoryAdapter's snapshot, and a row's action button opens ReceiptWebFragment.
 * The PDF cases call onBlobDataReady directly and answer the document picker through the shadow
 * activity, with a stream registered for the picked uri. The statistics case fetches the same
 * endpoints from StandIn.server with the user's token and compares MoneyFormatter output with the
 * screen. waitFor idles the main looper until asynchronous replies have shown up.
 */
package lt.telrimex.aciu.features.history

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.history2.HistoryAdapter
import app.history2.HistoryRow
import app.network2.MoneyFormatter
import com.google.gson.JsonParser
import java.util.Calendar
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.aciu.features.receipt.web.ReceiptWebFragment
import lt.telrimex.app.MainActivity
import lt.telrimex.app.R
import lt.telrimex.app.StandIn
import lt.telrimex.app.StandIn.views
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Purchase history (web receipt and its PDF) and savings statistics, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class HistoryJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandIn.server }
    }

    private lateinit var main: MainActivity

    private fun start(phone: String) {
        StandIn.logIn(phone)
        main = StandIn.startMain().get()
        ShadowLooper.idleMainLooper()
    }

    private val home get() = (main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment)
        .childFragmentManager.fragments.first() as HomeController
    private val myAciu: NavController get() = home.findNavHost(0)!!.navController
    /**
     * The !! fails the test at once if slot 0 has no primary navigation fragment.
     */
    private val screen: Fragment get() = home.findNavHost(0)!!.childFragmentManager.primaryNavigationFragment!!

    /**
     * Same 20-second polling as elsewhere, without a state text in the timeout message.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    /** GET from the stand-in as the logged-in user. */
    private fun get(path: String) = OkHttpClient().newCall(
        Request.Builder().url(StandIn.server.baseUrl() + path)
            .header("Authorization", "Bearer " + StandIn.component().accountStore.getAccessToken()).build()
    ).execute().use { JsonParser.parseString(it.body!!.string()).asJsonObject }

    /** Opens the history from My Aciu and the receipt of the first purchase made at the Ozas shop; returns its transaction id. */
    private fun openOzasReceipt(): Int {
        start("+37060000001")
        screen.requireView().findViewById<View>(R.id.home_layout_balances).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.purchaseHistoryScreen, myAciu.currentDestination!!.id)
        // The first RecyclerView with that id anywhere under the history screen.
        val list = views(screen.requireView()).filterIsInstance<RecyclerView>().first { it.id == R.id.progress_list_recycler }
        // Matches a row by its shop name exactly; null until such a row is bound.
        fun ozasRow() = views(list).filterIsInstance<TextView>().firstOrNull { it.text.toString() == "MAXIMA XXX Ozas" }
        waitFor("a purchase at Ozas") { ozasRow() != null }
        // findContainingItemView climbs from the TextView to the row that is the list's direct
        // child.
        val row = list.findContainingItemView(ozasRow()!!)!!
        // HistoryAdapter is taken as the ConcatAdapter's first adapter, so the list's adapter
        // positions index its snapshot directly.
        val adapter = (list.adapter as androidx.recyclerview.widget.ConcatAdapter).adapters.first() as HistoryAdapter
        // The cast throws if the row at that position is not a Payment.
        val payment = adapter.snapshot()[list.getChildAdapterPosition(row)] as HistoryRow.Payment
        row.findViewById<View>(R.id.actionButton).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.receiptWebScreen, myAciu.currentDestination!!.id)
        // The receipt URL is expected to carry this id.
        return payment.item.transactionId!!
    }

    @Test
    fun theHistoryGoesOnToTheMonthsBefore() {
        start("+37060000001")                           // purchases 1 to 67 days ago
        screen.requireView().findViewById<View>(R.id.home_layout_balances).performClick()
        ShadowLooper.idleMainLooper()
        val list = views(screen.requireView()).filterIsInstance<RecyclerView>().first { it.id == R.id.progress_list_recycler }
        val adapter = (list.adapter as androidx.recyclerview.widget.ConcatAdapter).adapters.first() as HistoryAdapter
        // Two Header rows mean purchases from at least two months are listed.
        waitFor("an earlier month") { adapter.snapshot().filterIsInstance<HistoryRow.Header>().size >= 2 }
    }

    @Test
    fun theHistoryListsThePurchasesAndOpensTheWebReceipt() {
        val id = openOzasReceipt()
        val web = views(screen.requireView()).filterIsInstance<WebView>().first()
        // Waits until the first WebView has loaded a URL.
        waitFor("the receipt page") { shadowOf(web).lastLoadedUrl != null }
        val url = Uri.parse(shadowOf(web).lastLoadedUrl)
        assertEquals("api.shop.example", url.host)
        assertEquals("/api/v1/users/web-view/authorize", url.path)
        // The receipt page is passed as redirect_url to the authorize endpoint, with the
        // purchase's id and app=true.
        assertEquals("https://web.shop.example/pirkimu-istorija?id=$id&app=true", url.getQueryParameter("redirect_url"))
        assertEquals("Bearer " + StandIn.component().accountStore.getAccessToken(),
            shadowOf(web).lastAdditionalHttpHeaders["Authorization"])
    }

    /** The document the user picks in the system's save dialog: its uri and what the app writes into it. */
    private fun pickedDocument(): Pair<Uri, java.io.ByteArrayOutputStream> {
        // Only a key for the shadow content resolver; nothing is stored at this uri.
        val uri = Uri.parse("content://com.android.providers.downloads.documents/document/kvitas")
        val out = java.io.ByteArrayOutputStream()
        // After this, the app's writes to uri go into out, so the test can read the saved bytes.
        shadowOf(main.contentResolver).registerOutputStream(uri, out)
        return uri to out
    }

    @Test
    fun theReceiptPageSavesItsPdfWhereTheUserPicks() {
        openOzasReceipt()
        val receipt = screen as ReceiptWebFragment
        // A base64 data URL of a small PDF-like text, in the form the page's blob is handed over.
        receipt.onBlobDataReady("data:application/pdf;base64," + java.util.Base64.getEncoder().encodeToString("%PDF-1.4 kvitas".toByteArray()))
        ShadowLooper.idleMainLooper()
        // The fragment asks where to save through ACTION_CREATE_DOCUMENT before writing anything.
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CREATE_DOCUMENT, picker.intent.action)
        assertEquals("application/pdf", picker.intent.type)
        // Registered before the result is delivered, so the write triggered by the result lands in
        // out.
        val saved = pickedDocument()
        // receiveResult delivers RESULT_OK with the picked uri to the activity, as if the user had
        // chosen it.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(saved.first))
        ShadowLooper.idleMainLooper()
        // The decoded bytes are written unchanged.
        assertEquals("%PDF-1.4 kvitas", saved.second.toString())
    }

    @Test
    fun aBrokenPdfIsNotSavedAndTheUserIsTold() {
        openOzasReceipt()
        (screen as ReceiptWebFragment).onBlobDataReady("data:application/pdf;base64,@@not base64@@")
        ShadowLooper.idleMainLooper()
        // The picker is still opened for broken data; the test answers it as in the good case.
        val picker = shadowOf(main).nextStartedActivityForResult
        val saved = pickedDocument()
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(saved.first))
        ShadowLooper.idleMainLooper()
        // Nothing may be written to the picked document.
        assertEquals(0, saved.second.size())
        // Slot 0 moves to the error destination, whose arguments carry the PDF save error as
        // header.
        assertEquals(R.id.error, myAciu.currentDestination!!.id)
        assertEquals(main.getString(R.string.pdf_save_error),
            app.failure.FailureControllerArgs.fromBundle(screen.requireArguments()).header)
    }

    @Test
    fun theStatisticsShowTheYearAndTheMonthSavedAsTheServerCountsThem() {
        start("+37060000001")
        // The extra block opens the statistics screen.
        screen.requireView().findViewById<View>(R.id.home_layout_extra).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.statisticsScreen, myAciu.currentDestination!!.id)
        val now = Calendar.getInstance()
        // month=0 gives the year totals; Calendar.MONTH counts from 0, so it gets +1 (March is 2,
        // sent as 3).
        val year = get("api/v1/statistics/detailed?month=0&year=${now[Calendar.YEAR]}")
        val month = get("api/v1/statistics/detailed?month=${now[Calendar.MONTH] + 1}&year=${now[Calendar.YEAR]}")
        val root = screen.requireView()
        // The tabs content turns visible once the year totals are shown.
        waitFor("the year totals") { root.findViewById<View>(R.id.tabsContent).visibility == View.VISIBLE }
        // Each amount block holds its value in a firstText TextView.
        fun amount(parent: View, id: Int) = parent.findViewById<View>(id).findViewById<TextView>(R.id.firstText).text.toString()
        assertEquals(MoneyFormatter.format(year["loyaltyDiscounts"].asInt).format(), amount(root, R.id.tabsBalance))
        assertEquals(MoneyFormatter.format(year["savedUpTotal"].asInt).format(), amount(root, R.id.tabsCurrencyThree))
        // the pager opens on its last page, the current month (pages are tagged "f" + position)
        fun monthPage() = screen.childFragmentManager.findFragmentByTag("f5")?.view
        // The month page is ready when its chart layout is visible.
        waitFor("the month page") { monthPage()?.findViewById<View>(R.id.chartLayoutTwo)?.visibility == View.VISIBLE }
        assertEquals(MoneyFormatter.format(month["loyaltyDiscounts"].asInt).format(), amount(monthPage()!!, R.id.chartAmountOne))
    }
}
