package lt.telrimex.aciu.features.sg

import android.Manifest
import android.app.Activity
import android.app.Application
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.google.android.material.tabs.TabLayout
import java.util.concurrent.TimeUnit
import lt.telrimex.aciu.common.barcode.BarcodeReaderView
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.aciu.features.scanandgo.checkin.SGCheckinFragment
import lt.telrimex.aciu.features.scanner.ScannerActivity
import lt.telrimex.aciu.features.sg.cart.SGCartFragment
import lt.telrimex.aciu.features.shop.v2.ShopFragment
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Checking in at the Scan & Go shop found by the phone's location, and the cart (rules, scanning,
 * quantities, removal, reset), from the home page's shop menu.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1400dp") // tall enough for the cart's rows to be on screen together
class ScanAndGoTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandIn.server }

        /** Inside MAXIMA XX Naujamiestis (plant 1003), a Scan & Go shop open all day, with its self-checkout SCO100331. */
        const val LATITUDE = 54.6754
        const val LONGITUDE = 25.2697
        const val MILK = "4770001000011"
        const val BREAD = "4770001000028"
    }

    private lateinit var mainController: ActivityController<MainActivity>
    private val main get() = mainController.get()
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Logs in, puts the phone at [latitude], [longitude] with location allowed, and opens home. The camera is not
     * allowed (CameraX has no camera here); the scanner screens still hold their barcode readers, which the test feeds.
     */
    private fun start(phone: String, latitude: Double = LATITUDE, longitude: Double = LONGITUDE) {
        StandIn.logIn(phone)
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setLocationEnabled(true)
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).also {
            it.latitude = latitude
            it.longitude = longitude
            it.time = System.currentTimeMillis()
        })
        mainController = StandIn.startMain()
        ShadowLooper.idleMainLooper()
    }

    private val home get() = (main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment)
        .childFragmentManager.fragments.first() as HomeController
    private val shopPage get() = home.findNavHost(2)!!
    private fun shopScreen(): Fragment? = shopPage.childFragmentManager.primaryNavigationFragment
        ?: shopPage.childFragmentManager.fragments.lastOrNull()
    private val cart get() = shopScreen() as SGCartFragment

    /** Runs the main looper, its clock going forward, until [done]. */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /**
     * Runs the scanner activity home started for a result, home stopped under it, lets [drive] use it until it
     * finishes, then brings home back with the scanner's result, as Android does.
     */
    private fun runScanner(drive: (ScannerActivity) -> Unit) {
        val started = shadowOf(main).nextStartedActivityForResult
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java, started.intent).setup().get()
        mainController.pause().stop()
        ShadowLooper.idleMainLooper()
        drive(scanner)
        waitFor("the scanner to close") { scanner.isFinishing }
        mainController.restart()
        shadowOf(main).receiveResult(started.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        mainController.resume()
        ShadowLooper.idleMainLooper()
    }

    /** Hands [code] on as the camera's barcode reader does when it reads one. */
    private fun read(scanner: Activity, code: String) {
        fun find(view: View): BarcodeReaderView? = view as? BarcodeReaderView
            ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
        waitFor("the camera view") { find(scanner.window.decorView) != null }
        find(scanner.window.decorView)!!.listener!!.onBarcodeFound(code)
    }

    /** The shop menu opens the till scanner; its "show QR" tab looks for a Scan & Go shop around the phone. */
    private fun findShop(onTerms: (ScannerActivity) -> Unit = {}) {
        val menuItems = main.findViewById<ViewGroup>(R.id.appMenu).getChildAt(0) as ViewGroup
        menuItems.getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        runScanner { scanner ->
            scanner.findViewById<TabLayout>(R.id.coordinatorTabs).getTabAt(1)!!.select()
            onTerms(scanner)
        }
        waitFor("the check-in") { shopScreen() is SGCheckinFragment }
    }

    private fun checkIn() {
        shopScreen()!!.requireView().findViewById<View>(R.id.checkinButton).performClick()
        waitFor("the cart") { shopScreen() is SGCartFragment && cart.view != null }
    }

    private fun scan(button: Int, code: String) {
        cart.requireView().findViewById<View>(button).performClick()
        runScanner { scanner -> read(scanner, code) }
    }

    private fun rows(): List<View> {
        val list = cart.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    private fun row(name: String) = rows().first { it.findViewById<TextView>(R.id.labelFive).text.startsWith(name) }

    /** Types [quantity] into a row's quantity field and leaves it, as the user does. */
    private fun typeQuantity(name: String, quantity: String) {
        val field = row(name).findViewById<EditText>(R.id.inputQuantity)
        field.requestFocus()
        field.setText(quantity)
        field.clearFocus()
    }

    private fun sheet(tag: String): DialogFragment {
        waitFor(tag) { cart.childFragmentManager.findFragmentByTag(tag)?.view != null }
        return cart.childFragmentManager.findFragmentByTag(tag) as DialogFragment
    }

    /** What the stand-in holds: the user's trips with the given status, as JSON. */
    private fun trips(status: String): String {
        val request = Request.Builder().url(StandIn.server.baseUrl() + "api/v1/sg/trips?status=$status")
            .header("Authorization", "Bearer " + StandIn.component().accountStore.getAccessToken()).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    private fun cartOnServer(): String {
        val trip = Regex("\"uuid\":\"([^\"]+)\"").find(trips("in_progress"))!!.groupValues[1]
        val request = Request.Builder().url(StandIn.server.baseUrl() + "api/v1/sg/trips/$trip/cart")
            .header("Authorization", "Bearer " + StandIn.component().accountStore.getAccessToken()).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    @Test
    fun checkingInAtTheShopFoundByLocationStartsATrip() {
        start("+37060000003")
        findShop()
        val address = shopScreen()!!.requireView().findViewById<TextView>(R.id.barcodeText).text.toString()
        assertTrue(address, address.contains("Naugarduko g. 84"))
        checkIn()
        assertTrue(trips("in_progress").contains("\"plantId\":\"1003\""))
        assertEquals(View.VISIBLE, cart.requireView().findViewById<View>(R.id.emptyTextView).visibility)
    }

    @Test
    fun theRulesOpenFirstThenTheCartTakesScansQuantitiesAndRemovals() {
        start("+37060000001")
        // Jonas has not agreed to the Scan & Go rules yet: they open first, and accepting them goes on.
        findShop { scanner ->
            waitFor("the rules") { scanner.findViewById<View>(R.id.webView) != null }
            scanner.findViewById<View>(R.id.actionButton).performClick()
        }
        checkIn()

        scan(R.id.addButton, MILK)
        scan(R.id.addButton, BREAD)
        waitFor("two rows") { rows().size == 2 }
        typeQuantity("Pienas", "3")
        waitFor("the milk's new quantity on the server") { cartOnServer().contains("\"quantity\":3") }

        scan(R.id.removeButton, BREAD) // scanning with "remove" takes the bread out
        waitFor("one row") { rows().size == 1 }
        assertTrue(!cartOnServer().contains(BREAD))

    }

    @Test
    fun resettingTheCartAbortsTheTripAndGoesBackToMyAciu() {
        start("+37060000003")
        findShop()
        checkIn()
        scan(R.id.addButton, MILK)
        main.onBackPressedDispatcher.onBackPressed()
        sheet("ResetCartSheet").requireView().findViewById<View>(R.id.secondButton).performClick()
        waitFor("My Aciu") { home.getSelectedPosition() == 0 }
        assertEquals("{\"items\":[]}", trips("in_progress").replace(" ", ""))
        // the shop menu opens the till scanner again, not the cart
        (main.findViewById<ViewGroup>(R.id.appMenu).getChildAt(0) as ViewGroup).getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(ScannerActivity::class.java.name, shadowOf(main).nextStartedActivityForResult.intent.component!!.className)
    }

    @Test
    fun aTripClosedElsewhereEndsScanAndGoOnTheNextChange() {
        start("+37060000003")
        findShop()
        checkIn()
        scan(R.id.addButton, MILK)
        waitFor("the milk") { rows().size == 1 }
        val trip = Regex("\"uuid\":\"([^\"]+)\"").find(trips("in_progress"))!!.groupValues[1]
        val abort = Request.Builder().url(StandIn.server.baseUrl() + "api/v1/sg/trips/$trip").delete()
            .header("Authorization", "Bearer " + StandIn.component().accountStore.getAccessToken()).build()
        OkHttpClient().newCall(abort).execute().close()
        typeQuantity("Pienas", "2")
        waitFor("the till page") { shopScreen() is ShopFragment }
    }

    @Test
    fun anUnknownProductIsRefusedOnTheScannerAndTheCartStaysAsItWas() {
        start("+37060000003")
        findShop()
        checkIn()
        cart.requireView().findViewById<View>(R.id.addButton).performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java, started.intent).setup().get()
        read(scanner, "4779999999999")
        waitFor("the error") { scanner.findViewById<View>(R.id.errorButton).visibility == View.VISIBLE }
        assertTrue(!scanner.isFinishing)
        assertTrue(!cartOnServer().contains("4779999999999"))
    }

    @Test
    fun farFromAnyScanAndGoShopTheLoyaltyQrIsShownInstead() {
        start("+37060000003", latitude = 54.9146, longitude = 23.9461) // in Kaunas, by a shop without Scan & Go
        val menuItems = main.findViewById<ViewGroup>(R.id.appMenu).getChildAt(0) as ViewGroup
        menuItems.getChildAt(2).performClick()
        ShadowLooper.idleMainLooper()
        val started = shadowOf(main).nextStartedActivityForResult
        val scanner = Robolectric.buildActivity(ScannerActivity::class.java, started.intent).setup().get()
        scanner.findViewById<TabLayout>(R.id.coordinatorTabs).getTabAt(1)!!.select()
        waitFor("the loyalty QR") { scanner.findViewById<View>(R.id.coordinatorInfoCard).visibility == View.VISIBLE }
        assertTrue(!scanner.isFinishing)
        assertEquals("{\"items\":[]}", trips("in_progress").replace(" ", ""))
    }
}
