/*
 * Robolectric tests that log a user in, start MainActivity and reach ShopsOnMapController through
 * the bottom menu's fifth item and that page's cardThird. They then check the shops list and the
 * map's autocomplete against shops served by StandIn.server. The home, morePage and screen getters
 * resolve the HomeController, the nav host at its position 4 and the fragment shown in that host,
 * all read fresh on each call. Every test calls openMap first, because it sets main. waitFor pumps
 * the main looper until a condition holds, and texts lays out a RecyclerView to read its rows.
 */
package lt.telrimex.aciu.features.map

import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import lt.telrimex.aciu.base.fragment.BaseTopBarFragment
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.aciu.features.map.shops.ShopsOnListController
import lt.telrimex.aciu.model.ShopInfo
import lt.telrimex.app.MainActivity
import lt.telrimex.app.R
import lt.telrimex.app.StandIn
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The More page's shops entry opens the shops map; its list shows the server's shops and a search narrows it. */
@RunWith(RobolectricTestRunner::class)
class ShopsJobsTest {
    companion object {
        /**
         * Reading StandIn.server once per class brings the server up before any test logs in or
         * starts the app.
         */
        @BeforeClass @JvmStatic fun server() { StandIn.server }
    }

    /**
     * Set only by openMap; the home, morePage and screen getters throw until it has run.
     */
    private lateinit var main: MainActivity

    private val home get() = (main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment)
        .childFragmentManager.fragments.first() as HomeController
    private val morePage get() = home.findNavHost(4)!!
    /**
     * Falls back to the last added child while the host has no primary navigation fragment yet,
     * such as right after a click and before navigation settles.
     */
    private fun screen(): Fragment = morePage.childFragmentManager.primaryNavigationFragment
        ?: morePage.childFragmentManager.fragments.last()

    /**
     * Polls done, draining the main looper and sleeping 20 ms between tries so answers from other
     * threads can land. After 20 s it fails, naming the current destination.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) {
                "timed out waiting for $what (at ${morePage.navController.currentDestination?.displayName})"
            }
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    /** Starts the app as a user and opens the shops map from the More page. */
    private fun openMap(): ShopsOnMapController {
        StandIn.logIn("+37060000001")
        main = StandIn.startMain().get()
        ShadowLooper.idleMainLooper()
        (main.findViewById<ViewGroup>(R.id.appMenu).getChildAt(0) as ViewGroup).getChildAt(4).performClick()
        ShadowLooper.idleMainLooper()
        // cardThird is the More page's entry to the shops map.
        screen().requireView().findViewById<View>(R.id.cardThird).performClick()
        waitFor("the shops map") { screen() is ShopsOnMapController && screen().view != null }
        return screen() as ShopsOnMapController
    }

    private fun texts(recycler: RecyclerView): List<String> {
        // Rows are only attached as children once the RecyclerView is measured and laid out, so
        // childCount counts just the rows that fit in 1080x1920.
        recycler.measure(1080, 1920); recycler.layout(0, 0, 1080, 1920)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }.map {
            (it.findViewById<TextView>(R.id.title) ?: it.findViewById(R.id.address_info)).text.toString()
        }
    }

    @Test
    fun theShopsListShowsTheServersShopsAndASearchNarrowsIt() {
        openMap().requireView().findViewById<View>(R.id.sheetSubtitle).performClick()
        waitFor("the shops list") { screen() is ShopsOnListController && screen().view != null }
        val list = screen().requireView().findViewById<RecyclerView>(R.id.shopsList)
        // Seven rows are five shops plus two headers, at positions 0 and 4 as the asserts below
        // read them.
        waitFor("the shops") { (list.adapter?.itemCount ?: 0) == 7 }
        val rows = texts(list)
        assertEquals(listOf("First shops header", "Second shops header"), listOf(rows[0], rows[4]))
        assertEquals(
            setOf("Ozo g. 18, Vilnius", "Žirmūnų g. 64, Vilnius", "Savanorių pr. 206, Kaunas, Vaistinė, siuntų terminalas",
                "Taikos pr. 61, Klaipėda", "Naugarduko g. 84, Vilnius"),
            (rows - rows[0] - rows[4]).toSet()
        )

        (screen() as BaseTopBarFragment).topBar.searchView.appInput.setText("kaunas")
        // Text typed in the top bar's search filters the adapter. Here "kaunas" leaves the one row
        // whose address holds "Kaunas".
        waitFor("the search") { list.adapter!!.itemCount == 1 }
        assertEquals(listOf("Savanorių pr. 206, Kaunas, Vaistinė, siuntų terminalas"), texts(list))
    }

    @Test
    fun theMapGetsEveryShopAndAPickedShopsSheetStartsNavigation() {
        val map = openMap()
        // the presenter hands the server's shops to the map (drawn once Google's map is ready, which it never is
        // here) and to the map's search suggestions
        val search = map.topBar.autocomplete
        // The autocomplete adapter holds ShopInfo items only, with no headers, so it counts the
        // five shops.
        waitFor("the shops") { search.adapter?.count == 5 }
        val shops = (0 until search.adapter.count).map { search.adapter.getItem(it) as ShopInfo }
        assertEquals(setOf("1001", "1002", "2001", "3001", "1003"), shops.map { it.plantId }.toSet())

        // a picked shop opens its sheet, whose button starts navigation to it
        search.onItemClickListener.onItemClick(null, null, shops.indexOfFirst { it.plantId == "1001" }, 0)
        // Advancing the looper's clock by 1 s lets the sheet's 500 ms delayed opening run.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // the sheet opens after 500 ms
        val sheet = map.requireView()
        assertEquals(View.VISIBLE, sheet.findViewById<View>(R.id.sheetCard).visibility)
        assertEquals("Ozo g. 18, Vilnius", sheet.findViewById<TextView>(R.id.sheetFooter).text.toString())
        // This is the intent the sheet's button is expected to fire. Registering an activity for
        // it lets the click resolve a handler.
        val directions = Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=54.7105,25.2753"))
        shadowOf(main.packageManager).addResolveInfoForIntent(directions, ResolveInfo().apply {
            activityInfo = android.content.pm.ActivityInfo().apply { packageName = "maps.example"; name = "Maps" }
        })
        sheet.findViewById<View>(R.id.sheetDetail).performClick()
        // Drains started intents until the first ACTION_VIEW, skipping any the app started
        // earlier; first throws if none comes.
        val started = generateSequence { shadowOf(main).nextStartedActivity }.first { it.action == Intent.ACTION_VIEW }
        assertEquals(directions.data, started.data)
    }
}
