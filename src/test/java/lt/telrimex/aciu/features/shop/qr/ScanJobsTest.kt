/*
 * Drives the app's scanning flows under Robolectric against the StandIn server, starting from the
 * launcher or from a logged-in home. A test taps a bottom-menu slot, builds the ScannerActivity
 * from the intent home started for a result, and hands decoded values straight to a
 * BarcodeReaderView listener. It then polls the main looper with `until` while answers arrive on
 * other threads. Results go back to home by passing the scanner's result code and intent to
 * `receiveResult`, as the system would. Server state is read separately through `balances` with
 * the app's own token, and `main` must be set by `startHome` before any helper touches it.
 */
package lt.telrimex.aciu.features.shop.qr

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import app.onboarding.OnboardingSession
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.zxing.BinaryBitmap
import java.time.Duration
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader
import lt.telrimex.aciu.common.barcode.BarcodeReaderView
import lt.telrimex.aciu.features.aciu.AciuController
import lt.telrimex.aciu.features.deposits.AddingMoneyController
import lt.telrimex.aciu.features.deposits.DepositsTermsController
import lt.telrimex.aciu.features.deposits.qr.DepositsQRController
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.aciu.features.onboarding.barcode.BarcodeController
import lt.telrimex.aciu.features.scanner.ScannerActivity
import lt.telrimex.aciu.features.shop.v2.ShopFragment
import lt.telrimex.app.LauncherActivity
import lt.telrimex.app.LoginActivity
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import pager.PagerSlots

/**
 * The card number scanned at onboarding, the till's QR scanned to pay, the loyalty QR shown, and a deposit
 * voucher scanned and added, each reached from the app's start. There are no camera frames here: the
 * decoded value is handed on through the reader's listener, as its scanner does with what it reads.
 */
@RunWith(RobolectricTestRunner::class)
class ScanJobsTest {
    companion object {
        /**
         * Reading StandIn.server once before any test runs its getter, so whatever it sets up
         * exists before the first activity starts.
         */
        @BeforeClass @JvmStatic fun server() { StandIn.server }
    }

    private lateinit var main: MainActivity
    /**
     * Holds only the most recently opened scanner, so a test can drive that scanner's lifecycle by
     * hand.
     */
    private lateinit var scannerController: ActivityController<ScannerActivity>

    private fun startHome(phone: String) {
        StandIn.logIn(phone)
        main = StandIn.startMain().get()
        // Idling here lets home's first screens and any posted work finish before a test looks for
        // views.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Casts the first child of the nav host, so it throws ClassCastException if another
     * destination is on top.
     */
    private val home get() = (main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment)
        .childFragmentManager.fragments.first() as HomeController

    /** Runs the main looper until [value] gives something, as the stand-in answers on other threads. */
    private fun <T> until(what: String, value: () -> T?): T {
        // Each pass idles the looper before trying, so a value that is already ready is found
        // without sleeping. Null means not yet, so a Boolean condition is passed as takeIf { it },
        // which turns false into null.
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            // The deadline is checked after the try, so the value still gets a last look; after 20
            // seconds this throws IllegalStateException naming what was awaited.
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            // idleMainLooper only runs work that is already queued, so the sleep gives other
            // threads time to post their answers.
            Thread.sleep(20)
        }
    }

    /** Taps a bottom menu item; home starts the scanner activity for a result, which is then run as the system would. */
    private fun openScanner(item: PagerSlots): Pair<Intent, ScannerActivity> {
        // The menu's first child holds the items in slot order, and the slot's position indexes
        // into it.
        val items = main.findViewById<ViewGroup>(R.id.appMenu).getChildAt(0) as ViewGroup
        items.getChildAt(item.position).performClick()
        val intent = until("the scanner") {
            // Drains the queue of activities started for a result until it yields null. Intents
            // for other activities are consumed and skipped, and an empty queue makes `until` try
            // again.
            generateSequence { shadowOf(main).nextStartedActivityForResult?.intent }
                .firstOrNull { it.component?.className == ScannerActivity::class.java.name }
        }
        // setup runs create, start and resume; the controller is kept for tests that cycle the
        // scanner's lifecycle.
        return intent to Robolectric.buildActivity(ScannerActivity::class.java, intent).setup().also { scannerController = it }.get()
    }

    private fun screen(activity: FragmentActivity, host: Int): Fragment {
        val nav = activity.supportFragmentManager.findFragmentById(host) as NavHostFragment
        // The primary navigation fragment is the current destination; before one is set, the
        // host's first fragment stands in.
        return nav.childFragmentManager.primaryNavigationFragment ?: nav.childFragmentManager.fragments.first()
    }

    /** Hands a decoded barcode on from the camera reader of [screen], as its scanner does. */
    private fun scan(screen: Fragment, value: String) {
        // Uses the first BarcodeReaderView under the screen; the `!!` throws if the reader has no
        // listener yet. Idling afterwards runs the screen's reaction.
        views(screen.requireView()).filterIsInstance<BarcodeReaderView>().first().listener!!.onBarcodeFound(value)
        ShadowLooper.idleMainLooper()
    }

    /**
     * Matches on visible, non-empty text, so assertions need no view IDs; hidden views and blank
     * labels are left out.
     */
    private fun shown(screen: Fragment) = views(screen.requireView()).filterIsInstance<TextView>()
        .filter { it.isShown && it.text.isNotEmpty() }.map { it.text.toString() }.toList()

    /** The user's balances as the stand-in now holds them, asked with the app's own token. */
    private fun balances(): String {
        // Goes around the app and asks the server directly, so the check sees saved state and not
        // what the screen shows.
        val request = Request.Builder().url(StandIn.server.baseUrl() + "api/v1/balances")
            .header("Authorization", "Bearer " + StandIn.component().accountStore.getAccessToken()).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    @Test
    fun tillQrScannedOpensThePaymentOnTheShopPage() {
        startHome("+37060000001")
        val (intent, scanner) = openScanner(PagerSlots.ShopPagerSlot)
        scan(screen(scanner, R.id.navHostFragment) as ShopQrController, "POS100101")
        // isFinishing is set once the scanner calls finish, which is also when its result code is
        // fixed.
        until("the scanner to close") { scanner.isFinishing.takeIf { it } }
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)

        // Delivers the scanner's result to home, as the system does when an activity started for a
        // result ends.
        shadowOf(main).receiveResult(intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        until("the shop page") { (home.getSelectedPosition() == PagerSlots.ShopPagerSlot.position).takeIf { it } }
        val shop = until("the payment") {
            // Null until the shop page has its ShopFragment; the safe calls keep `until` polling
            // instead of throwing.
            home.findNavHost(PagerSlots.ShopPagerSlot.position)?.childFragmentManager?.fragments?.firstOrNull() as? ShopFragment
        }
        until("the till's address") { shown(shop).firstOrNull { it.startsWith("Ozo g. 18") } }
        until("the till's time and number") { shown(shop).firstOrNull { it.endsWith(", till 01") } }
        // the page asks the till once a second: the clock runs on until the till has scanned the whole basket
        until("the sum to pay") { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); shown(shop).firstOrNull { it == "6,93 €" } }
    }

    @Test
    fun theTillScannersCloseButtonStillClosesItAfterItWasHiddenAndShownAgain() {
        startHome("+37060000001")
        val (_, scanner) = openScanner(PagerSlots.ShopPagerSlot)
        // Takes the scanner through hidden and shown again before the close button is pressed.
        scannerController.pause().stop().restart().resume()
        ShadowLooper.idleMainLooper()
        screen(scanner, R.id.navHostFragment).requireView().findViewById<View>(R.id.coordinatorCancelButton).performClick()
        until("the scanner to close") { scanner.isFinishing.takeIf { it } }
    }

    @Test
    fun loyaltyQrTabShowsTheCardNumberAsAQrCode() {
        // a user who agreed to the Scan & Go rules, standing far from any Scan & Go shop
        startHome("+37060000003")
        // Permission and location are set after home starts but before the scanner opens, so the
        // tab's location lookup finds them.
        shadowOf(main.application).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val locations = shadowOf(main.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        locations.setLastKnownLocation(LocationManager.GPS_PROVIDER, Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 56.9496; longitude = 24.1052; time = System.currentTimeMillis()
        })
        val (_, scanner) = openScanner(PagerSlots.ShopPagerSlot)
        val qr = screen(scanner, R.id.navHostFragment) as ShopQrController
        val tabs = views(qr.requireView()).filterIsInstance<TabLayout>().first()
        tabs.getTabAt(1)!!.select()
        // Null until a visible ImageView holds a BitmapDrawable, that is, until the QR has been
        // drawn.
        val bitmap = until("the loyalty QR") {
            views(qr.requireView()).filterIsInstance<ImageView>().firstOrNull { it.isShown }
                ?.let { (it.drawable as? BitmapDrawable)?.bitmap }
        }
        assertEquals("9440385200000037", decode(bitmap))
    }

    /**
     * Copies the pixels row by row, using the width as the stride, into a ZXing luminance source.
     * HybridBinarizer turns them into black and white, and QRCodeReader throws NotFoundException
     * if it finds no code.
     */
    private fun decode(bitmap: Bitmap): String {
        val pixels = IntArray(bitmap.width * bitmap.height)
        bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
        val source = RGBLuminanceSource(bitmap.width, bitmap.height, pixels)
        return QRCodeReader().decode(BinaryBitmap(HybridBinarizer(source))).text
    }

    @Test
    fun depositVoucherScannedAfterTheRulesIsAddedToTheBalance() {
        startHome("+37060000001")
        val (intent, scanner) = openScanner(PagerSlots.ProfilePagerSlot)
        // the rules come first, as this user has not agreed to them yet
        val terms = screen(scanner, R.id.navHostFragment) as DepositsTermsController
        val page = views(terms.requireView()).filterIsInstance<WebView>().first()
        // lastLoadedUrl stays null until the WebView has been asked to load, which ends the wait.
        until("the rules page") { shadowOf(page).lastLoadedUrl }
        assertEquals("https://www.example.test/taromatai/taisykles", shadowOf(page).lastLoadedUrl)
        // Accepting the rules moves the scanner's navigation on to the voucher reader.
        terms.requireView().findViewById<Button>(R.id.webPageActionButton).performClick()

        val reader = until("the voucher scanner") { screen(scanner, R.id.navHostFragment) as? DepositsQRController }
        scan(reader, "200010011000000101505")
        val voucher = until("the voucher") { screen(scanner, R.id.navHostFragment) as? AddingMoneyController }
        // Checks only that both texts are among those shown, wherever they appear.
        assertTrue(shown(voucher).containsAll(listOf("1", "50")))
        voucher.requireView().findViewById<Button>(R.id.detailActionButton).performClick()
        // The server is polled until the new balance is saved, because the add runs
        // asynchronously.
        until("the voucher to be added") { balances().takeIf { it.contains("\"money\":150") } }
        until("the scanner's result") { (shadowOf(scanner).resultCode == Activity.RESULT_OK).takeIf { it } }
        shadowOf(main).receiveResult(intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        // back on My Aciu, the deposit vouchers' balance is the new one
        val aciu = home.findNavHost(0)!!.childFragmentManager.fragments.first { it is AciuController }
        // Reads the text that comes just after the deposit vouchers' label in view-tree order.
        fun deposits() = views(aciu.requireView().findViewById(R.id.home_balances_view)).filterIsInstance<TextView>()
            .map { it.text.toString() }.toList().let { it.getOrNull(it.indexOf("Taromatų kvitai") + 1) }
        until("the new deposit balance") { deposits()?.takeIf { it.startsWith("1,50") } }

        // the same voucher again is refused by the server, and the balance stays
        val (_, again) = openScanner(PagerSlots.ProfilePagerSlot)
        (screen(again, R.id.navHostFragment) as? DepositsTermsController)?.requireView()
            ?.findViewById<Button>(R.id.webPageActionButton)?.performClick()
        // The rules screen is pressed through only if it shows, so the second pass works whether
        // or not the agreement was remembered.
        scan(until("the voucher scanner") { screen(again, R.id.navHostFragment) as? DepositsQRController }, "200010011000000101505")
        val second = until("the voucher") { screen(again, R.id.navHostFragment) as? AddingMoneyController }
        second.requireView().findViewById<Button>(R.id.detailActionButton).performClick()
        val nav = (again.supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        // The refused voucher is seen as the scanner's navigation reaching the error destination.
        until("the error") { (nav.currentDestination?.id == R.id.error).takeIf { it } }
        assertTrue(balances().contains("\"money\":150"))
    }

    @Test
    fun cardBarcodeScannedAtOnboardingFillsTheNumberAndGoesOnAsTyped() {
        // Clears the onboarding state, so that a previous test's answers do not skip screens here.
        OnboardingSession.reset()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // The launcher starts the login activity, which is then built from that intent.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val nav = (login.supportFragmentManager.findFragmentById(R.id.loginNavHost) as NavHostFragment).navController
        // Waits until the login graph's current destination is the given one and returns its
        // screen; the resource entry name describes the wait.
        fun reach(id: Int) = until(login.resources.getResourceEntryName(id)) { screen(login, R.id.loginNavHost).takeIf { nav.currentDestination?.id == id } }
        // Idling after each click lets the navigation it triggers take place before the next step.
        fun click(id: Int) { screen(login, R.id.loginNavHost).requireView().findViewById<View>(id).performClick(); ShadowLooper.idleMainLooper() }
        click(R.id.rulesCheckBox); click(R.id.rulesAcceptButton)
        reach(R.id.phoneScreen).requireView().findViewById<TextView>(R.id.inputPhone).text = "61234504"
        click(R.id.submitButton)
        reach(R.id.phoneCheckScreen)
        click(R.id.statusActionButton)
        reach(R.id.registrationScreen)
        // Opens the card barcode screen from the registration step.
        click(R.id.secondaryButton)

        // a code that is not a card's empties the field and says so
        scan(reach(R.id.disabledScreen) as BarcodeController, "ABC")
        // The field is looked up again on each call, because the registration screen is reached
        // anew after each scan.
        fun field() = views(reach(R.id.registrationScreen).requireView()).filterIsInstance<TextInputLayout>().first()
        assertEquals("", field().editText!!.text.toString())
        assertTrue(field().error != null)

        click(R.id.secondaryButton)
        scan(reach(R.id.disabledScreen) as BarcodeController, "2200000045003") // card 9440385200000045 of the seed
        // The field holds only the number the app takes from the scanned code, as it would after
        // typing.
        assertEquals("200000045", field().editText!!.text.toString())
        views(reach(R.id.registrationScreen).requireView()).filterIsInstance<Button>()
            .first { it.text == login.getString(R.string.next) }.performClick()
        // Reaching the summary screen shows that a scanned number goes on like a typed one.
        reach(R.id.summaryScreen) // the birthday step, as after a typed number
    }
}
