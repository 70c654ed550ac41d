/*
 * Logs in user +37060000001, waits for My Aciu's ViewPager to lay out both game banners, clicks
 * game-2's page, passes the splash and picks a gift, then checks the dual-offer result lists two
 * offers and that tapping one navigates to the offer screen. current follows whatever destination
 * the top-level nav host shows, so each step re-reads it after navigating. waitFor idles the main
 * looper until each asynchronous step has landed.
 */
package lt.telrimex.aciu.features.discounts.game

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import games.GamesViewModel
import java.time.Duration
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.app.MainActivity
import lt.telrimex.app.R
import lt.telrimex.app.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * A game's play that wins two offers: game-2 of the seed gives two prizes a win, so the game opens the dual-offer
 * result listing both, and a tap on one opens that offer.
 */
@RunWith(RobolectricTestRunner::class)
class DualOfferTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandIn.server }
    }

    private lateinit var main: MainActivity

    private val mainHost get() = main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment
    /**
     * Falls back to the last added fragment when no primary navigation fragment is set.
     */
    private val current: Fragment get() = mainHost.childFragmentManager.primaryNavigationFragment
        ?: mainHost.childFragmentManager.fragments.last()

    /**
     * 20-second deadline; a timeout throws with the awaited step and its current state.
     */
    private fun waitFor(what: String, state: () -> Any? = { null }, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what: ${state()}" }
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    /**
     * Depth-first walk gathering each TextView's text; views that are neither TextView nor
     * ViewGroup add nothing.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aPlayWinningTwoOffersShowsBothAndATapOpensOne() {
        StandIn.logIn("+37060000001")
        main = StandIn.startMain().get()
        ShadowLooper.idleMainLooper()
        // The first fragment of HomeController's slot 0 nav host is My Aciu's page, which holds
        // the game banners.
        val aciu = (current as HomeController).findNavHost(0)!!.childFragmentManager.fragments.first()
        val pager = aciu.requireView().findViewById<ViewPager>(R.id.view_pager)
        // The banner pages stand in the order of the games' banners (the order their can-play replies came in).
        val pages = { (0 until pager.childCount).map { pager.getChildAt(it) }.sortedBy { it.left } }
        waitFor("both game banners", { pages().map { it.left } }) {
            (pager.adapter?.count ?: 0) == 2 && pager.childCount == 2 && pages().map { it.left }.distinct().size == 2
        }
        val banners = ViewModelProvider(aciu)[GamesViewModel::class.java].observeBanners().value!!
        // The index of game-2 in the banners list is the index of its page in the sorted order.
        pages()[banners.indexOfFirst { it.gameItem.id == "game-2" }].performClick() // check-can-play, then the splash
        waitFor("the splash", { mainHost.navController.currentDestination }) {
            mainHost.navController.currentDestination?.id == R.id.gameSplashScreen && current.view != null
        }
        current.requireView().findViewById<View>(R.id.second_description_button).performClick()
        ShadowLooper.idleMainLooper()
        current.requireView().findViewById<View>(R.id.button_2).performClick()
        // idleFor moves the looper clock on three seconds, running delayed posts that a plain idle
        // would leave queued.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the gift animation, then the play
        waitFor("the play's result", { mainHost.navController.currentDestination }) {
            // Also requires the new destination's view, since current is read right after.
            mainHost.navController.currentDestination?.id != R.id.gameFragment && current.view != null
        }
        assertEquals(R.id.gameDualOfferScreen, mainHost.navController.currentDestination!!.id)

        val list = current.requireView().findViewById<RecyclerView>(R.id.recyclerList)
        // Both counts must be 2, so both rows are bound and attached and getChildAt(1) exists.
        waitFor("the two offers", { list.childCount }) { list.adapter?.itemCount == 2 && list.childCount == 2 }
        val shown = texts(current.requireView())
        assertTrue(shown.toString(), "Laimėjote du prizus!" in shown)
        assertEquals("Laimėjote du prizus!", current.requireView().findViewById<TextView>(R.id.offerItemTitleText).text.toString())
        // Each prize's name must appear among the shown texts; the list is the failure message.
        assertTrue(shown.toString(), shown.any { "sviestas" in it } && shown.any { "kava" in it })

        // The second row; any row should open gameOfferScreen.
        list.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.gameOfferScreen, mainHost.navController.currentDestination!!.id)
    }
}
