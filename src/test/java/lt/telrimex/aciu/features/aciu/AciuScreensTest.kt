/*
 * Starts MainActivity through StandIn for a logged-in phone number, clicks views on My Aciu's page
 * (nav host slot 0) or the offers page (slot 1), and checks where that slot's NavController lands
 * and what its WebView loaded. HomeController owns one nav host per slot; page and screen read the
 * controller and the shown fragment of a slot. Replies from StandIn.server arrive asynchronously,
 * so waitFor spins the main looper before lists or pages are read. The push-link tests start
 * MainActivity with a VIEW intent and check the top-level nav host instead.
 */
package lt.telrimex.aciu.features.aciu

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.gallery.OfferViewHolder
import java.time.LocalDate
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.app.MainActivity
import lt.telrimex.app.R
import lt.telrimex.app.StandIn
import lt.telrimex.app.StandIn.views
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** My Aciu's inner screens and the offer details (web page), each opened by a click on its page. */
@RunWith(RobolectricTestRunner::class)
class AciuScreensTest {
    companion object {
        /**
         * Touching StandIn.server once before any test makes it exist for the whole class; the
         * returned value is discarded.
         */
        @BeforeClass @JvmStatic fun server() { StandIn.server }
    }

    private lateinit var main: MainActivity

    /**
     * before runs after login but ahead of startMain, so a server-side change it makes is seen by
     * the screens' first load.
     */
    private fun start(phone: String, before: () -> Unit = {}) {
        StandIn.logIn(phone)
        before()
        main = StandIn.startMain().get()
        // One idle runs the fragment transactions posted during start, so the nav hosts exist
        // before home is read.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Takes the main nav host's first child as HomeController; the cast throws if another
     * destination is showing.
     */
    private val home get() = (main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment)
        .childFragmentManager.fragments.first() as HomeController
    private fun page(slot: Int): NavController = home.findNavHost(slot)!!.navController
    /**
     * primaryNavigationFragment is the slot's current destination; when none is set the host's
     * first fragment is used.
     */
    private fun screen(slot: Int): Fragment = home.findNavHost(slot)!!.childFragmentManager.primaryNavigationFragment
        ?: home.findNavHost(slot)!!.childFragmentManager.fragments.first()

    /** Runs the main looper until [done] holds (results of the stand-in's calls arrive there). */
    private fun waitFor(what: String, state: () -> Any? = { null }, done: () -> Boolean) {
        // 20 000 ms deadline; check throws IllegalStateException with the state text, so a timeout
        // says what was awaited and what was seen.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what: ${state()}" }
            // The sleep gives the server's reply threads time to post results between idles.
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    /**
     * Of all WebViews under root that have loaded a URL, the last one in traversal order wins;
     * null while none has loaded.
     */
    private fun lastUrl(root: View) = views(root).filterIsInstance<WebView>().mapNotNull { shadowOf(it).lastLoadedUrl }.lastOrNull()

    @Test
    fun birthdayBannerOpensTheBirthdayOffers() {
        // a user whose birthday is today, as changed once through the profile
        start("+37060000003") {
            // Thirty years back from today, so the birthdate's month and day match the current
            // date.
            val body = "{\"birthdate\":\"${LocalDate.now().minusYears(30)}\"}".toRequestBody()
            val request = Request.Builder().url(StandIn.server.baseUrl() + "api/v1/profile")
                .header("Authorization", "Bearer " + StandIn.component().accountStore.getAccessToken())
                .header("Content-Type", "application/json").post(body).build()
            // use closes the response; asserting 200 stops the test before startMain if the
            // profile change is refused.
            OkHttpClient().newCall(request).execute().use { assertEquals(200, it.code) }
        }
        val banner = screen(0).requireView().findViewById<ViewGroup>(R.id.home_birthday_banner)
        val title = banner.findViewById<TextView>(R.id.title_view)
        // The banner shows once the birthday offers are there; the test host loads no images, and Fresco's failure
        // callback then hides it again, so the click does not wait for it to stay visible.
        waitFor("the banner", { "${banner.visibility} '${title.text}'" }) {
            // The text plus a click listener marks the banner as filled, without depending on its
            // visibility, which the image failure may reset.
            title.text == main.getString(R.string.birthday_banner_title) && banner.hasOnClickListeners()
        }
        banner.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.birthdayOffersScreen, page(0).currentDestination!!.id)
        val list = screen(0).requireView().findViewById<RecyclerView>(R.id.photoListRecycler)
        // The birthday offers screen is filled once its adapter holds the two items the server
        // returns.
        waitFor("the birthday offers") { list.adapter!!.itemCount == 2 }
        assertTrue(screen(0).requireView().findViewById<View>(R.id.photoListContainer).visibility == View.VISIBLE)
    }

    @Test
    fun aJoinedClubShowsItsOffersAndItsInfoPage() {
        start("+37060000001")
        // each offer row shows its own group
        fun row(id: Int) = views(screen(0).requireView().findViewById(id)).filterIsInstance<TextView>().map { it.text.toString() }.toList()
        // The groups load asynchronously, so the wait is on the third list; the other two lists
        // are read only once it is filled.
        waitFor("the offer rows", { row(R.id.home_recycler_third) }) { row(R.id.home_recycler_third).any { it.startsWith("Jums:") } }
        assertTrue(row(R.id.home_recycler_second).any { it.startsWith("Tik programėlėje") })
        // The plain list must carry neither group's prefix, so grouped offers are not repeated
        // there.
        assertTrue(row(R.id.home_list_recycler).none { it.startsWith("Tik programėlėje") || it.startsWith("Jums:") })
        val clubs = screen(0).requireView().findViewById<RecyclerView>(R.id.home_recycler_fourth)
        waitFor("the clubs") { clubs.childCount > 0 }
        // The first club row; user +37060000001 has joined it, so its details screen opens.
        clubs.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.clubDetailsScreen, page(0).currentDestination!!.id)
        val root = screen(0).requireView()
        waitFor("the club's offers") { root.findViewById<RecyclerView>(R.id.webList).adapter!!.itemCount == 2 }
        // lastUrl is read only after the refresh click and an idle, and must then be the club's
        // info page.
        root.findViewById<View>(R.id.webRefreshButton).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("https://api.shop.example/api/v2/clubs/club-baby/info", lastUrl(root))
        val web = views(root).filterIsInstance<WebView>().first()
        // The WebView's request carried the account store's current token as an extra
        // Authorization header.
        assertEquals("Bearer " + StandIn.component().accountStore.getAccessToken(),
            shadowOf(web).lastAdditionalHttpHeaders["Authorization"])
    }

    @Test
    fun aClubNotJoinedGoesStraightToItsRegisterPage() {
        start("+37060000003") // a member of the other club only
        val clubs = screen(0).requireView().findViewById<RecyclerView>(R.id.home_recycler_fourth)
        waitFor("the clubs") { clubs.childCount > 0 }
        clubs.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        val root = screen(0).requireView()
        // For a club the user has not joined, the register page loads at once.
        assertEquals("https://api.shop.example/api/v2/clubs/club-baby/register", lastUrl(root))
        // The club's content block stays hidden on this path.
        assertEquals(View.GONE, root.findViewById<View>(R.id.contentLayout).visibility)
    }

    /** A push link to an offer: the offer is fetched from the server (api/v1/offers/{id}) and its details open. */
    private fun openPush(offerId: String): NavController {
        StandIn.logIn("+37060000001")
        // The id query parameter selects which offer the app fetches.
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.shop.example/offers?id=$offerId"))
        main = StandIn.startMain(link).get()
        ShadowLooper.idleMainLooper()
        // The top-level NavController is returned, since offer details open over HomeController
        // rather than inside a slot.
        return (main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment).navController
    }

    @Test
    fun aPushLinkOpensTheOfferFetchedFromTheServer() {
        val nav = openPush("offer-001")
        // The label is only for the timeout message.
        waitFor("the offer's details", { nav.currentDestination?.label }) { nav.currentDestination?.id == R.id.fragment_detailed_offer }
        val details = (main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!.requireView()
        assertTrue(details.findViewById<TextView>(R.id.productDetailTitleText).text.startsWith("Pienas 2,5 %"))
    }

    @Test
    fun aPushLinkToAnOfferTheUserCannotSeeOnlyShowsTheOffersPage() {
        val nav = openPush("offer-027") // a birthday offer, and this user's birthday is far
        // Selection moving to position 1 shows the link was handled by switching to the offers
        // page.
        waitFor("the offers page") { home.getSelectedPosition() == 1 }
        // About one more second of idling (50 rounds of 20 ms), so a late navigation to the
        // details would have happened before the check that it did not.
        repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
        assertEquals(R.id.homeScreen, nav.currentDestination!!.id)
    }

    @Test
    fun theCouponCountdownOpensTheCampaignRules() {
        start("+37060000001")
        // Clicked right after start: the countdown view must take clicks without waiting for data.
        screen(0).requireView().findViewById<View>(R.id.home_coupon_countdown).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.couponRulesScreen, page(0).currentDestination!!.id)
        waitFor("the rules page") { lastUrl(screen(0).requireView()) != null }
        assertEquals("https://www.example.test/akcijos/taisykles", lastUrl(screen(0).requireView()))
    }

    @Test
    fun anOfferOnTheOffersPageOpensItsDetails() {
        start("+37060000001")
        // the bottom menu's second item is the offers page
        ((main.findViewById<ViewGroup>(R.id.appMenu).getChildAt(0) as ViewGroup).getChildAt(1)).performClick()
        ShadowLooper.idleMainLooper()
        val list = screen(1).requireView().findViewById<RecyclerView>(R.id.recyclerList)
        waitFor("the offers", { "items ${list.adapter?.itemCount} children ${list.childCount} size ${list.width}x${list.height} page ${home.getSelectedPosition()}" }) {
            // RecyclerView only lays out rows in view, so each round scrolls half a height further
            // until an offer row is bound.
            list.scrollBy(0, list.height / 2) // as the user scrolls down past the banners and filters
            views(list).any { list.findContainingViewHolder(it) is OfferViewHolder }
        }
        // The first attached child whose holder is an OfferViewHolder, skipping banner and filter
        // rows.
        val item = (0 until list.childCount).map { list.getChildAt(it) }.first { list.getChildViewHolder(it) is OfferViewHolder }
        // Kept before the click to compare with the title on the details screen.
        val title = item.findViewById<TextView>(R.id.product_title_text_view).text.toString()
        item.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.detailedOffer, page(1).currentDestination!!.id)
        assertEquals(title, screen(1).requireView().findViewById<TextView>(R.id.productDetailTitleText).text.toString())
    }
}
