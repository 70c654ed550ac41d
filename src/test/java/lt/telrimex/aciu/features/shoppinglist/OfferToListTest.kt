/*
 * Drives MainActivity under Robolectric through the offers tab (menu slot 1) and the More tab
 * (slot 4), and checks the results both in the views and against StandIn.server's shopping-list
 * endpoint over OkHttp. Each test logs in, starts the activity, then alternates clicks with
 * waitFor, which pumps the main looper until a condition holds. Because screen resolves the
 * current fragment of a tab's nav host on every call, it must be read again after each navigation.
 * The cache test ages every AppCache entry in the box store and restarts the activity, so the
 * offers' first page loads again.
 */
package lt.telrimex.aciu.features.shoppinglist

import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.gallery.OfferViewHolder
import com.facebook.drawee.view.SimpleDraweeView
import com.google.gson.JsonParser
import lt.telrimex.aciu.features.discounts.DiscountsRow
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.aciu.model.AppCache
import lt.telrimex.aciu.features.shoppinglist.list.ShoppingListsFragment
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
import shoppinglist.ShoppingListsSheet

/**
 * The offers page: an offer's "add to shopping list" opens the lists sheet and the offer lands in the chosen list, also
 * on the server; the first page, renewed once its cache runs out, lists each offer once; a banner opens its web page.
 */
@RunWith(RobolectricTestRunner::class)
class OfferToListTest {
    /**
     * Reads StandIn.server once per class, before any test runs, so it is in place before the
     * first login or request.
     */
    companion object {
        @BeforeClass @JvmStatic fun server() { StandIn.server }
    }

    /**
     * Set by each test after StandIn.startMain(); home and menu read it, and reading it before
     * that throws.
     */
    private lateinit var main: MainActivity

    /**
     * A getter, so it is evaluated again on every read and follows main when the cache test starts
     * a new activity.
     */
    private val home get() = (main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment)
        .childFragmentManager.fragments.first() as HomeController
    /**
     * Prefers the nav host's primary navigation fragment and falls back to the last fragment
     * added; the !! throws if the slot has no nav host.
     */
    private fun screen(slot: Int): Fragment = home.findNavHost(slot)!!.childFragmentManager.primaryNavigationFragment
        ?: home.findNavHost(slot)!!.childFragmentManager.fragments.last()

    /**
     * The condition is checked before any idling, so one that already holds returns at once.
     * Otherwise it runs the tasks due on the main looper and sleeps 20 ms, giving background
     * threads time to post their results. It fails with the label once 20 s of wall-clock time
     * have passed.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // idleMainLooper does not move the looper clock forward, so tasks posted with a delay
            // stay queued.
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    /**
     * appMenu's first child holds the tab buttons in slot order; the idle lets the click's
     * navigation run before the caller reads screen.
     */
    private fun menu(slot: Int) {
        (main.findViewById<ViewGroup>(R.id.appMenu).getChildAt(0) as ViewGroup).getChildAt(slot).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The "Namams" list's products on the stand-in (GET api/v1/shopping/list). */
    private fun serverProducts(): List<String> {
        val request = Request.Builder().url(StandIn.server.baseUrl() + "api/v1/shopping/list")
            .header("Authorization", "Bearer " + StandIn.component().accountStore.getAccessToken()).build()
        val body = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        // Throws if no list is titled "Namams"; returns the item titles in the server's order.
        return JsonParser.parseString(body).asJsonObject.getAsJsonArray("lists").map { it.asJsonObject }
            .first { it.get("title").asString == "Namams" }.getAsJsonArray("items").map { it.asJsonObject.get("title").asString }
    }

    @Test
    fun anOfferAddedToAListIsInThatListOnTheServer() {
        StandIn.logIn("+37060000001")
        // The sync is awaited before the activity starts, so the lists are already stored when the
        // sheet reads them.
        StandIn.await(StandIn.component().cacheSyncer.syncAll()) // as the onboarding's success step does
        main = StandIn.startMain().get()
        ShadowLooper.idleMainLooper()

        // the offers page: an offer card's "add to shopping list" button
        menu(1)
        val offers = screen(1).requireView().findViewById<RecyclerView>(R.id.recyclerList)
        waitFor("the offers") {
            // Every pass scrolls half a screen further, until an offer card has been bound below
            // the banners.
            offers.scrollBy(0, offers.height / 2) // as the user scrolls down past the banners and filters
            views(offers).any { offers.findContainingViewHolder(it) is OfferViewHolder }
        }
        // The waitFor above guarantees that at least one laid-out child is an OfferViewHolder.
        val card = (0 until offers.childCount).map { offers.getChildAt(it) }.first { offers.getChildViewHolder(it) is OfferViewHolder }
        val title = card.findViewById<TextView>(R.id.product_title_text_view).text.toString()
        card.findViewById<View>(R.id.add_button).performClick()
        ShadowLooper.idleMainLooper()

        // the sheet lists the user's lists; "Namams" is picked and confirmed
        val sheet = screen(1).childFragmentManager.findFragmentByTag(ShoppingListsSheet::class.simpleName) as ShoppingListsSheet
        // The sheet's subtitle carries the clicked offer's title, which ties the sheet to that
        // card.
        assertEquals(title, sheet.requireView().findViewById<TextView>(R.id.subtitle_text).text.toString())
        val lists = sheet.requireView().findViewById<RecyclerView>(R.id.list)
        fun namams(): View? {
            // Lays the list out at a fixed 1080×1920 before its children are read, so rows bound
            // since the last pass are counted.
            lists.measure(1080, 1920); lists.layout(0, 0, 1080, 1920)
            return (0 until lists.childCount).map { lists.getChildAt(it) }
                .firstOrNull { it.findViewById<TextView>(R.id.label_group_first).text.toString() == "Namams" }
        }
        waitFor("the lists in the sheet") { namams() != null }
        namams()!!.findViewById<View>(R.id.check_box).performClick()
        val confirm = sheet.requireView().findViewById<View>(R.id.confirm_button)
        // The wait covers the gap between the tick and the confirm button turning enabled.
        waitFor("the confirm button") { confirm.isEnabled }
        confirm.performClick()
        waitFor("the sheet to close") { !sheet.isAdded }

        // the shopping lists screen syncs the lists when it starts
        menu(4)
        screen(4).requireView().findViewById<View>(R.id.cardFourth).performClick()
        waitFor("the shopping lists screen") { screen(4) is ShoppingListsFragment }
        // Only the first 70 characters of the title are compared, and the server is polled because
        // the upload happens asynchronously after the screen starts.
        waitFor("the upload") { title.take(70) in serverProducts() }
        // Compared as sets, so a repeated item would not fail this check; "Indų ploviklis" is the
        // list's only other product.
        assertEquals(setOf("Indų ploviklis", title.take(70)), serverProducts().toSet())
    }

    /** The offers page's first page as the list holds it: the offer ids, in order. */
    private fun shownOfferIds(): List<String?> {
        menu(1)
        val offers = screen(1).requireView().findViewById<RecyclerView>(R.id.recyclerList)
        // Searches recursively through nested ConcatAdapters for the first PagingDataAdapter; the
        // !! in ids throws if none is found.
        fun paging(a: RecyclerView.Adapter<*>): PagingDataAdapter<*, *>? =
            a as? PagingDataAdapter<*, *> ?: (a as? ConcatAdapter)?.adapters?.firstNotNullOfOrNull { paging(it) }
        // snapshot().items holds only loaded rows, without placeholders; only offer rows are kept,
        // in their displayed order.
        fun ids() = paging(offers.adapter!!)!!.snapshot().items
            .filterIsInstance<DiscountsRow.Offer>().map { it.offerInfoViewModel.offerInfo.id }
        waitFor("the offers") { ids().isNotEmpty() }
        return ids()
    }

    @Test
    fun theOffersPageLoadedAgainAfterItsCacheRanOutShowsEachOfferOnce() {
        StandIn.logIn("+37060000001")
        // Each start assigns main, and the returned closure tears that controller down, so no two
        // activities are live at the same time.
        fun start(): () -> Unit {
            val controller = StandIn.startMain()
            main = controller.get()
            ShadowLooper.idleMainLooper()
            return { controller.pause().stop().destroy(); ShadowLooper.idleMainLooper() }
        }
        var end = start()
        val first = shownOfferIds()
        end()
        // ten minutes on, the cached first page is out of date: the next start loads it again from the server
        val caches = StandIn.component().boxStore.boxFor(AppCache::class.java)
        // Moves every cache entry's time 11 minutes back, for example t to t − 660000 ms, past the
        // ten minutes the comment below counts on.
        caches.put(caches.all.onEach { it.cacheTime -= 11 * 60_000L })
        end = start()
        shownOfferIds()
        end()
        end = start()                                            // and the start after that reads the renewed cache
        val again = shownOfferIds()
        end()
        // Any id that appears twice makes distinct() shorter than the list; the list itself is the
        // failure message.
        assertEquals(again.toString(), again.distinct().size, again.size)
        // The renewed page must still contain every id that was shown before the cache ran out.
        assertTrue(again.containsAll(first))
    }

    @Test
    fun aBannerOpensItsPageAndAPageThatCannotLoadShowsTheNoNetworkScreen() {
        StandIn.logIn("+37060000001")
        val controller = StandIn.startMain()
        main = controller.get()
        ShadowLooper.idleMainLooper()
        menu(1)
        // A shown SimpleDraweeView is taken to be a banner.
        waitFor("the banners") { views(screen(1).requireView()).any { it is SimpleDraweeView && it.isShown } }
        views(screen(1).requireView()).first { it is SimpleDraweeView && it.isShown }.performClick()
        ShadowLooper.idleMainLooper()
        val nav = home.findNavHost(1)!!.navController
        // The banner's click must land the More page's nav controller on webScreen.
        assertEquals(R.id.webScreen, nav.currentDestination!!.id)
        // the banner's page fails to load, as without a connection
        val web = views(screen(1).requireView()).filterIsInstance<WebView>().first()
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://www.retailer.example/kaledos")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        val error = object : WebResourceError() {
            override fun getErrorCode() = WebViewClient.ERROR_HOST_LOOKUP
            override fun getDescription() = "net::ERR_NAME_NOT_RESOLVED"
        }
        // Calls the WebView's client directly with a hand-built request and a host-lookup error.
        shadowOf(web).webViewClient.onReceivedError(web, request, error)
        waitFor("the no-network screen") { nav.currentDestination!!.id == R.id.noNetworkDialog }
        controller.pause().stop().destroy()
    }
}
