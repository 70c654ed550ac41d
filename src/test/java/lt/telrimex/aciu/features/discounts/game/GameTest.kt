package lt.telrimex.aciu.features.discounts.game

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import games.GamesViewModel
import java.time.Duration
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.app.MainActivity
import lt.telrimex.app.R
import lt.telrimex.app.StandIn
import androidx.appcompat.app.AlertDialog
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * A game opened from My Aciu's banner is played through its splash and gift screens to the won offer; once
 * the plays are used up, check-can-play refuses and the banner only says to try again later. Runs in name order:
 * the stand-in keeps the plays of game-1 for the whole run.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class GameTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandIn.server }
    }

    private lateinit var main: MainActivity

    private val mainHost get() = main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment
    private val current: Fragment get() = mainHost.childFragmentManager.primaryNavigationFragment
        ?: mainHost.childFragmentManager.fragments.last()

    private fun waitFor(what: String, state: () -> Any? = { null }, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what: ${state()}" }
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    /** Starts the app as user 1 (profiling agreed, so no rules popup) and clicks My Aciu's game banner. */
    private fun openTheGameBanner() {
        StandIn.logIn("+37060000001")
        main = StandIn.startMain().get()
        ShadowLooper.idleMainLooper()
        val home = current as HomeController
        val aciu = home.findNavHost(0)!!.childFragmentManager.fragments.first()
        val pager = aciu.requireView().findViewById<ViewPager>(R.id.view_pager)
        // The seed has two games; the banner pages stand in the order of the games' banners (the order their
        // can-play replies came in), so game-1's page is found through that list.
        val pages = { (0 until pager.childCount).map { pager.getChildAt(it) }.sortedBy { it.left } }
        waitFor("the game banners", { pages().map { it.left } }) {
            val n = pager.adapter?.count ?: 0
            n > 0 && pager.childCount == n && pages().map { it.left }.distinct().size == n
        }
        val banners = ViewModelProvider(aciu)[GamesViewModel::class.java].observeBanners().value!!
        pages()[banners.indexOfFirst { it.gameItem.id == "game-1" }].performClick() // check-can-play, then the splash
    }

    private fun play(): Int {
        val request = Request.Builder().url(StandIn.server.baseUrl() + "api/v1/game/game-1/play")
            .header("Authorization", "Bearer " + StandIn.component().accountStore.getAccessToken())
            .post("{}".toRequestBody()).build()
        return OkHttpClient().newCall(request).execute().use { it.code }
    }

    @Test
    fun a_theGameBannerOpensTheGameAndAWinningPickShowsTheOffer() {
        openTheGameBanner()
        waitFor("the splash", { mainHost.navController.currentDestination }) {
            mainHost.navController.currentDestination?.id == R.id.gameSplashScreen && current.view != null
        }
        current.requireView().findViewById<View>(R.id.second_description_button).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(R.id.gameFragment, mainHost.navController.currentDestination!!.id)
        current.requireView().findViewById<View>(R.id.button_2).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3)) // the gift animation, then the play
        waitFor("the play's result", { mainHost.navController.currentDestination }) {
            mainHost.navController.currentDestination?.id != R.id.gameFragment
        }
        // The first play of game-1 wins (winEvery 2): its prize offer is shown.
        assertEquals(R.id.gameOfferScreen, mainHost.navController.currentDestination!!.id)
    }

    @Test
    fun b_withNoPlaysLeftTheBannerSaysTryAgainLater() {
        StandIn.logIn("+37060000001")
        while (play() == 200) Unit // use up game-1's plays (3 a user)
        openTheGameBanner()
        val refusal = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing } }
        waitFor("the refusal") { refusal() != null }
        val dialog = refusal()!!
        assertTrue(dialog.isShowing)
        assertEquals(R.id.homeScreen, mainHost.navController.currentDestination!!.id)
    }
}
