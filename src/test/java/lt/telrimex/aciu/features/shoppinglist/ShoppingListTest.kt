/*
 * Drives the app's shopping-list screens in Robolectric against StandIn.server and checks both
 * what the screen shows and what the server then holds. Each test logs a user in, syncs the cache
 * and starts MainActivity. It then reaches the lists screen through the bottom menu and the More
 * page's nested host. The app works asynchronously, so each step that depends on it goes through
 * waitFor, which idles the main looper until a condition holds. serverLists reads the server over
 * HTTP with the app's own access token.
 */
package lt.telrimex.aciu.features.shoppinglist

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.aciu.features.shoppinglist.create.CreateShoppingListFragment
import lt.telrimex.aciu.features.shoppinglist.list.ShoppingListsFragment
import lt.telrimex.app.MainActivity
import lt.telrimex.app.R
import lt.telrimex.app.StandIn
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** Shopping lists (list, create, open, edit, suggestions), opened from the More page. */
@RunWith(RobolectricTestRunner::class)
class ShoppingListTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandIn.server }
    }

    private lateinit var main: MainActivity

    private fun start(phone: String) {
        StandIn.logIn(phone)
        StandIn.await(StandIn.component().cacheSyncer.syncAll()) // as the onboarding's success step does
        main = StandIn.startMain().get()
        ShadowLooper.idleMainLooper()
    }

    /**
     * The main host's first child is taken to be HomeController, and morePage is its nested host
     * at position 4.
     */
    private val home get() = (main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment)
        .childFragmentManager.fragments.first() as HomeController
    private val morePage get() = home.findNavHost(4)!!
    /**
     * While no fragment is primary, the host's newest fragment stands for the current screen.
     */
    private fun screen(): Fragment = morePage.childFragmentManager.primaryNavigationFragment
        ?: morePage.childFragmentManager.fragments.last()

    /**
     * Polls every 20 ms for at most 20 s, about 1000 rounds. Each round idles the main looper so
     * posted work and navigation run. A timeout fails with the More page's current destination in
     * the message.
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

    /** Opens the More page from the bottom menu and clicks its shopping lists row. */
    private fun openLists(): ShoppingListsFragment {
        val menuItems = main.findViewById<ViewGroup>(R.id.appMenu).getChildAt(0) as ViewGroup
        menuItems.getChildAt(4).performClick()
        ShadowLooper.idleMainLooper()
        screen().requireView().findViewById<View>(R.id.cardFourth).performClick()
        waitFor("the shopping lists screen") { screen() is ShoppingListsFragment }
        return screen() as ShoppingListsFragment
    }

    private fun rowTitles(recycler: RecyclerView): List<String> {
        // Robolectric lays nothing out by itself, so the recycler is measured and laid out at
        // 1080×1920 to create its rows. Only rows that fit that height are read.
        recycler.measure(1080, 1920); recycler.layout(0, 0, 1080, 1920)
        return (0 until recycler.childCount).map {
            recycler.getChildAt(it).findViewById<TextView>(R.id.label_group_first).text.toString()
        }
    }

    @Test
    fun theUsersListsFromTheServerAreShown() {
        start("+37060000001")
        val lists = openLists()
        val recycler = lists.requireView().findViewById<RecyclerView>(R.id.contacts_screen_recycler)
        // The adapter fills once the synced lists arrive. Sorting both sides keeps row order out
        // of the check.
        waitFor("the lists") { (recycler.adapter?.itemCount ?: 0) > 0 }
        assertEquals(listOf("Namams", "Savaitgaliui").sorted(), rowTitles(recycler).sorted())
    }

    /** What the stand-in now holds for the logged-in user (GET api/v1/shopping/list). */
    private fun serverLists(): String {
        val request = Request.Builder().url(StandIn.server.baseUrl() + "api/v1/shopping/list")
            .header("Authorization", "Bearer " + StandIn.component().accountStore.getAccessToken()).build()
        // use closes the response. The raw JSON text is returned and only searched, never parsed.
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    @Test
    fun aCreatedListIsShownAndUploaded() {
        start("+37060000003")
        val lists = openLists()
        lists.requireView().findViewById<View>(R.id.contacts_fab).performClick()
        waitFor("the create screen") { screen() is CreateShoppingListFragment }
        val form = screen().requireView()
        form.findViewById<android.widget.EditText>(R.id.email_input).setText("Kepsninei")
        form.findViewById<View>(R.id.email_submit_button).performClick()
        // Waiting for the view as well matters, because after the pop the lists fragment can exist
        // before its view does.
        waitFor("the lists again") { screen() is ShoppingListsFragment && screen().view != null }
        val recycler = screen().requireView().findViewById<RecyclerView>(R.id.contacts_screen_recycler)
        waitFor("the new row") { (recycler.adapter?.itemCount ?: 0) > 0 }
        assertTrue(rowTitles(recycler).contains("Kepsninei"))
        // The new row appears before the server has it, so the upload is checked by polling the
        // server until the name shows up.
        waitFor("the upload") { serverLists().contains("Kepsninei") }
    }
}
