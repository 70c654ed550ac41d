/*
 * Walks from the More tab (slot 4) into one shopping list's preview under Robolectric, then checks
 * what StandIn.server holds for that list. rows forces a layout of a RecyclerView before its
 * children are read, and rowWith picks the row whose child TextView has the given text. waitFor
 * runs the main looper until a condition holds. Edits reach the server only through the preview's
 * timed sync, so the test moves the looper clock past it before polling the server.
 */
package lt.telrimex.aciu.features.shoppinglist

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import java.util.concurrent.TimeUnit
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.aciu.features.shoppinglist.list.ShoppingListsFragment
import lt.telrimex.aciu.features.shoppinglist.preview.ShoppingListPreviewFragment
import lt.telrimex.app.MainActivity
import lt.telrimex.app.R
import lt.telrimex.app.StandIn
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper
import com.google.gson.JsonParser

/** Job C6, the rest: a list row opens its preview; products added there (from the suggestions), ticked and removed reach the server. */
@RunWith(RobolectricTestRunner::class)
class ShoppingListPreviewTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandIn.server }
    }

    private lateinit var main: MainActivity

    private val home get() = (main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment)
        .childFragmentManager.fragments.first() as HomeController
    /**
     * Throws through !! if the More slot has no nav host yet.
     */
    private val morePage get() = home.findNavHost(4)!!
    private fun screen(): Fragment = morePage.childFragmentManager.primaryNavigationFragment
        ?: morePage.childFragmentManager.fragments.last()

    /**
     * Same loop as in the other tests, but a timeout names the More page's current destination,
     * which shows where navigation stopped.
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

    private fun rows(recycler: RecyclerView): List<View> {
        // Lays the list out at 1080×1920 on every call, so rows added since the last read count
        // among the children.
        recycler.measure(1080, 1920); recycler.layout(0, 0, 1080, 1920)
        return (0 until recycler.childCount).map { recycler.getChildAt(it) }
    }

    /**
     * Rows without a TextView of that id are skipped instead of failing.
     */
    private fun rowWith(recycler: RecyclerView, textId: Int, text: String): View? =
        rows(recycler).firstOrNull { it.findViewById<TextView>(textId)?.text?.toString() == text }

    /** What the stand-in now holds for the logged-in user (GET api/v1/shopping/list). */
    private fun serverLists(): String {
        val request = Request.Builder().url(StandIn.server.baseUrl() + "api/v1/shopping/list")
            .header("Authorization", "Bearer " + StandIn.component().accountStore.getAccessToken()).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    @Test
    fun aRowOpensItsPreviewWhereProductsAreAddedFromTheSuggestionsTickedAndRemoved() {
        StandIn.logIn("+37060000001")
        StandIn.await(StandIn.component().cacheSyncer.syncAll()) // as the onboarding's success step does
        main = StandIn.startMain().get()
        ShadowLooper.idleMainLooper()

        // More page -> shopping lists -> the "Savaitgaliui" row
        (main.findViewById<ViewGroup>(R.id.appMenu).getChildAt(0) as ViewGroup).getChildAt(4).performClick()
        ShadowLooper.idleMainLooper()
        screen().requireView().findViewById<View>(R.id.cardFourth).performClick()
        waitFor("the shopping lists screen") { screen() is ShoppingListsFragment }
        val lists = screen().requireView().findViewById<RecyclerView>(R.id.contacts_screen_recycler)
        waitFor("the lists") { rowWith(lists, R.id.label_group_first, "Savaitgaliui") != null }
        var row: View = rowWith(lists, R.id.label_group_first, "Savaitgaliui")!!.findViewById(R.id.label_group_first)
        // Climbs from the label to the nearest ancestor that has a click listener, because that
        // view is the one that takes the row's tap.
        while (!row.hasOnClickListeners()) row = row.parent as View
        row.performClick()
        // Waits for the view as well, because the fragment can become current before its view
        // exists.
        waitFor("the preview") { screen() is ShoppingListPreviewFragment && screen().view != null }

        val preview = screen().requireView()
        val products = preview.findViewById<RecyclerView>(R.id.contactsListDragRecycler)
        fun product(name: String) = rowWith(products, R.id.editItemSecondaryText, name)
        waitFor("the list's products") { product("Duona") != null && product("Obuoliai") != null }

        // typing shows the suggestions the server gave (what the user bought lately); one is picked
        val input = preview.findViewById<EditText>(R.id.contactsListEditText)
        input.requestFocus()
        input.setText("arb")
        val suggestions = preview.findViewById<RecyclerView>(R.id.contactsListRecycler)
        waitFor("the suggestion") { rowWith(suggestions, R.id.cardText, "Arbata žalioji") != null }
        rowWith(suggestions, R.id.cardText, "Arbata žalioji")!!.performClick()
        // The products list must be visible again, not only contain the row, before the test goes
        // on.
        waitFor("the added product") { products.visibility == View.VISIBLE && product("Arbata žalioji") != null }

        // one product is ticked, another removed after the confirmation
        product("Duona")!!.findViewById<CheckBox>(R.id.editItemCheckBox).performClick()
        ShadowLooper.idleMainLooper()
        product("Obuoliai")!!.findViewById<View>(R.id.swipeLeading).performClick()
        // The removal happens only after the confirmation dialog's positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the removal") { product("Obuoliai") == null }

        // the preview's list sync runs every 10 s while it is shown
        ShadowLooper.idleMainLooper(11, TimeUnit.SECONDS)
        fun serverItems() = JsonParser.parseString(serverLists()).asJsonObject.getAsJsonArray("lists")
            .map { it.asJsonObject }.first { it.get("title").asString == "Savaitgaliui" }.getAsJsonArray("items")
            .associate { it.asJsonObject.get("title").asString to it.asJsonObject.get("checked").asBoolean }
        waitFor("the upload") { serverItems().containsKey("Arbata žalioji") }
        // Duona is ticked, Obuoliai is removed, and the new tea is not ticked; map equality also
        // rules out any other item.
        assertEquals(mapOf("Pienas" to true, "Duona" to true, "Arbata žalioji" to false), serverItems())
    }
}
