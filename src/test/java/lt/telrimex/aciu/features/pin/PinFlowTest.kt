/*
 * Robolectric tests of PIN entry: the PIN step of a full phone login, PinActivity's refusal and
 * lockout of wrong PINs, and a shop payment confirmed by PIN. All run against StandIn.server.
 * Login is driven through LauncherActivity and LoginActivity's nav host. The other two tests first
 * call home, which logs in, stores PIN "1234" and starts MainActivity, then build PinActivity from
 * an intent. until pumps the main looper while answers arrive on other threads. api reaches the
 * server directly with the app's own access token to read state the UI does not show.
 */
package lt.telrimex.aciu.features.pin

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import com.chaos.view.PinView
import java.net.URL
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.aciu.features.shop.v2.ShopTransactionDomain
import lt.telrimex.aciu.model.request.BarcodeRequest
import app.onboarding.OnboardingSession
import lt.telrimex.app.LauncherActivity
import lt.telrimex.app.LoginActivity
import lt.telrimex.app.MainActivity
import lt.telrimex.app.R
import lt.telrimex.app.StandIn
import lt.telrimex.app.StandIn.views
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The PIN at login, the shop payment's PIN and the attempts' lockout, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class PinFlowTest {
    companion object {
        /**
         * Touching StandIn.server once per class brings it up before any test logs in.
         */
        @BeforeClass @JvmStatic fun server() { StandIn.server }
    }

    /** Runs the main looper until [done] holds, as the stand-in answers on other threads. */
    private fun until(what: String, done: () -> Boolean) {
        // After 20 s without done holding, check throws with the waited-for step's name.
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(); Thread.sleep(10)
        }
    }

    /**
     * Takes the first PinView found in the fragment's view tree by StandIn.views.
     */
    private fun pinView(f: Fragment) = views(f.requireView()).filterIsInstance<PinView>().first()
    /**
     * Setting the whole PIN at once fires the view's input handling, and draining the looper lets
     * the screen react to it.
     */
    private fun type(f: Fragment, pin: String) { pinView(f).setText(pin); ShadowLooper.idleMainLooper() }
    private fun click(v: View) { v.performClick(); ShadowLooper.idleMainLooper() }

    /**
     * Sends a raw HTTP request to StandIn.server with the app's current access token as bearer and
     * returns the status code and body. A null body is passed to OkHttp as no body, which a GET
     * needs.
     */
    private fun api(method: String, path: String, body: String? = null): Pair<Int, String> {
        val request = Request.Builder().url(StandIn.server.baseUrl() + path)
            .header("Authorization", "Bearer " + StandIn.component().accountStore.getAccessToken())
            .header("Content-Type", "application/json")
            .method(method, body?.toRequestBody()).build()
        // use closes the response after the body is read.
        return OkHttpClient().newCall(request).execute().use { it.code to it.body!!.string() }
    }

    /**
     * PinActivity keeps its screens in nav_host_fragment; the !! throws if no fragment is primary
     * yet.
     */
    private fun pinActivityScreen(activity: FragmentActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    /** A logged-in user whose PIN the app holds, as the login's PIN step leaves it; MainActivity started. */
    private fun home(): MainActivity {
        StandIn.logIn("+37060000001")
        // The PIN is stored before MainActivity starts, so the app finds one already set.
        StandIn.component().accountStore.setPin("1234")
        val main = StandIn.startMain().get()
        ShadowLooper.idleMainLooper()
        return main
    }

    private fun homeController(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment).childFragmentManager.fragments.first() as HomeController

    @Test
    fun aReturningUserLogsInWithPhoneCodeAndPinAndLandsHome() {
        // Clears the onboarding state other tests may have left, so the login starts at its first
        // step.
        OnboardingSession.reset()
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // LauncherActivity sends a logged-out start to LoginActivity, and that started intent
        // builds it.
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        val host = login.supportFragmentManager.findFragmentById(R.id.loginNavHost) as NavHostFragment
        // Both lambdas read the host again on each call, since every step replaces the shown
        // fragment and destination.
        val screen = { host.childFragmentManager.primaryNavigationFragment!! }
        val at = { host.navController.currentDestination!!.id }
        fun view(id: Int) = screen().requireView().findViewById<View>(id)!!
        ShadowLooper.idleMainLooper()
        shadowOf(login.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS) // as the user allows on the consent step

        click(view(R.id.rulesCheckBox)); click(view(R.id.rulesAcceptButton))
        until("phone step") { at() == R.id.phoneScreen }
        (view(R.id.inputPhone) as TextView).text = "60000001"; click(view(R.id.submitButton))
        until("code step") { at() == R.id.codeScreen }
        // Reads the code issued for this phone from the server's _stub/codes JSON; the !! fails if
        // no code was sent.
        val code = Regex("\"\\+37060000001\":\"(\\d+)\"").find(URL(StandIn.server.baseUrl() + "_stub/codes").readText())!!.groupValues[1]
        type(screen(), code)
        until("PIN step") { at() == R.id.pinLoginScreen }
        type(screen(), "1234")
        // Holds the destination whose button was already clicked, so each consent screen is
        // clicked once while until repeats this block.
        var clicked = 0
        until("home (at ${login.resources.getResourceEntryName(at())})") { // through the consent steps that follow for this user, if the queue shows them
            if (at() != clicked) when (at()) {
                R.id.secondaryStepScreen -> { clicked = at(); click(view(R.id.button)) }
                R.id.waitScreen -> { clicked = at(); click(view(R.id.actionButton)) }
            }
            // The loop ends only when LoginActivity starts MainActivity.
            shadowOf(login).nextStartedActivity?.component?.className == MainActivity::class.java.name
        }
        assertEquals("1234", StandIn.component().accountStore.getPin()) // checked by the server, then kept for later checks
    }

    @Test
    fun aWrongPinIsRefusedAndRepeatedWrongPinsLockTheEntry() {
        val main = home()
        val pin = Robolectric.buildActivity(PinActivity::class.java, PinActivity.createIntent(main)).setup().get()
        ShadowLooper.idleMainLooper()
        val screen = pinActivityScreen(pin)
        val error = screen.requireView().findViewById<TextView>(R.id.text_view_pin_error)
        val block = screen.requireView().findViewById<TextView>(R.id.text_view_block_error)

        type(screen, "1111")
        // One wrong PIN shows both the error text and the count of attempts left.
        until("the error") { error.isShown && block.isShown }
        assertFalse(pin.isFinishing)
        // With three attempts, one wrong PIN leaves 2, used both as the plural quantity and as the
        // format argument.
        assertEquals(pin.resources.getQuantityString(R.plurals.pinAttemptsLeft, 2, 2), block.text.toString())

        type(screen, "2222"); type(screen, "3333") // seed: 3 attempts, then 300 s
        // The third wrong PIN uses up the attempts, and the PinView is disabled while locked.
        until("the lock") { !pinView(screen).isEnabled }
        // The lock message carries a number, such as the time left.
        assertTrue(block.text.toString(), block.isShown && Regex("\\d+").containsMatchIn(block.text))
        type(screen, "1234") // the right PIN no longer counts while locked
        assertFalse(pin.isFinishing)
    }

    @Test
    fun theShopPaymentIsConfirmedWithThePinAndStarted() {
        val main = home()
        val component = StandIn.component()
        var opened: ShopTransactionDomain? = null
        // getBarcode opens a till transaction for this barcode; the subscribe callback runs once
        // the answer arrives.
        component.shopApi.getBarcode(BarcodeRequest("POS100101")).subscribe { opened = ShopTransactionDomain.fromTransaction(it.transaction) }
        until("the till transaction") { opened != null }
        // Polls the server until the payment leaves the "scanning" status, so the basket read next
        // is complete.
        while (api("GET", "api/v1/payments/${opened!!.id}").second.contains("\"scanning\"")) Thread.sleep(10) // the till scans on
        var atTill: ShopTransactionDomain? = null
        component.shopApi.getPayment(opened!!.id).subscribe { atTill = ShopTransactionDomain.fromTransaction(it) }
        until("the scanned basket") { atTill != null }

        PinActivity.launchShopPin(homeController(main), atTill!!, "1111") // as the shop page does on "pay"
        // Robolectric only records the started intent, so the test builds PinActivity from it.
        val intent = shadowOf(main).nextStartedActivityForResult.intent
        val pin = Robolectric.buildActivity(PinActivity::class.java, intent).setup().get()
        ShadowLooper.idleMainLooper()
        type(pinActivityScreen(pin), "1234")
        // PinActivity finishes once the server has accepted the start of the payment.
        until("the payment start") { pin.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(pin).resultCode)
        // The typed PIN comes back to the caller under this extra key.
        assertEquals("1234", shadowOf(pin).resultIntent.getStringExtra("PinActivity.pin_key"))
        assertTrue(api("GET", "api/v1/payments/${atTill!!.id}").second.contains("payment_")) // in progress or finished
    }
}
