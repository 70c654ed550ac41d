/*
 * Robolectric tests of the receipt promo that MainActivity opens, as BelmeRelActivity, for user
 * +37060000015. That user is offered e-receipts and has no e-mail. The tests run in name order
 * because the second gives that user an e-mail, which changes whether the promo is offered. Each
 * test picks BelmeRelActivity's intent out of MainActivity's started intents and builds it. It
 * then drives the e-mail form in that activity's nav host, pumping the looper through until. The
 * result is read from StandIn.server, by its _stub code list and by authenticated GETs.
 */
package lt.telrimex.aciu.features.receipt.promo

import android.widget.EditText
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import com.google.android.gms.tasks.Task
import com.google.android.material.textfield.TextInputLayout
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import lt.telrimex.app.R
import lt.telrimex.app.StandIn
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowLooper
import java.net.URL

/**
 * The receipt promo with its e-mail step: a user offered e-receipts who has no e-mail gives one on the
 * promo, confirms it with the code sent to it, and the e-mail and the agreement are saved on the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the e-mail given last changes the user the promo is offered to
@Config(shadows = [PromoEmailTest.PlayServicesToken::class])
class PromoEmailTest {
    /** The app-start sync first registers the FCM token that Google Play services, absent here, would issue. */
    @Implements(FirebaseMessaging::class)
    class PlayServicesToken {
        /**
         * Tasks.forResult hands back a task already completed with the token, so the sync need not
         * wait for Play services.
         */
        @Implementation fun getToken(): Task<String> = Tasks.forResult("fcm-token-of-this-device")
    }

    companion object {
        /**
         * Touching StandIn.server brings it up once for the class, before any test logs in.
         */
        @BeforeClass @JvmStatic fun server() { StandIn.server }
    }

    /**
     * Returns the first non-null value, draining the looper before each try so the value is read
     * at least once. Callers turn a false Boolean into null with takeIf, so the wait goes on.
     * After 20 s check throws.
     */
    private fun <T> until(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /**
     * Authenticated GET to StandIn.server with the app's access token, returning the body as text.
     */
    private fun serverGet(path: String): String {
        val request = Request.Builder().url(StandIn.server.baseUrl() + path)
            .header("Authorization", "Bearer " + StandIn.component().accountStore.getAccessToken()).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    @Test
    fun aNotNowTapOnTheEmailFormClosesThePromo() {
        StandIn.logIn("+37060000015")
        // The ActivityController is kept so home can be driven through its lifecycle below.
        val home = StandIn.startMain()
        // Drains started intents until BelmeRelActivity's; other intents started before it are
        // discarded.
        val intent = until("the receipt promo") {
            generateSequence { shadowOf(home.get()).nextStartedActivity }.firstOrNull { it.component?.className == BelmeRelActivity::class.java.name }
        }
        val promo = Robolectric.buildActivity(BelmeRelActivity::class.java, intent).setup().get()
        val host = promo.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        val form = until("the e-mail form") { host.childFragmentManager.primaryNavigationFragment as? BelmeRelEmailFragment }
        // formTextTwo is the promo's "not now" text, which closes it.
        form.requireView().findViewById<TextView>(R.id.formTextTwo).performClick()
        until("the promo to close") { promo.isFinishing.takeIf { it } }
        // Takes home through a stop and a restart, so its start runs again after the promo.
        home.pause().stop().restart().resume()   // back on home, whose start takes up the promo's skip of the start sync
        // Ends home's lifecycle before the next test.
        home.pause().stop().destroy()
    }

    @Test
    fun theEmailGivenOnThePromoIsConfirmedByItsCode() {
        StandIn.logIn("+37060000015") // offered e-receipts, no e-mail yet
        val main = StandIn.startMain().get()
        val intent = until("the receipt promo") {
            generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == BelmeRelActivity::class.java.name }
        }
        val promo = Robolectric.buildActivity(BelmeRelActivity::class.java, intent).setup().get()
        val host = promo.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        val form = until("the e-mail form") { host.childFragmentManager.primaryNavigationFragment as? BelmeRelEmailFragment }
        val view = form.requireView()
        // the form says what it asks for, and can't be sent empty
        val texts = listOf(R.id.formTextOne, R.id.formTextThree, R.id.formButton, R.id.formTextTwo).map { view.findViewById<TextView>(it).text.toString() }
        // The four texts must match the promo strings in order: title, text, send button and skip.
        assertEquals(listOf(R.string.h45_promo_email_title, R.string.h45_promo_email_text, R.string.h45_promo_email_send, R.string.h45_promo_skip).map(promo::getString), texts)
        assertEquals(promo.getString(R.string.h45_promo_email_hint), view.findViewById<TextInputLayout>(R.id.formInputLayout).hint.toString())
        // The send button stays disabled while the input is empty.
        assertFalse(view.findViewById<TextView>(R.id.formButton).isEnabled)
        view.findViewById<EditText>(R.id.formInput).setText("ieva@example.test")
        form.requireView().findViewById<TextView>(R.id.formButton).performClick()

        val code = until("the code sent to the e-mail") {
            // Returns null until a code for this address is listed, so until keeps polling.
            Regex("\"ieva@example.test\":\"(\\d+)\"").find(URL(StandIn.server.baseUrl() + "_stub/codes").readText())?.groupValues?.get(1)
        }
        // The code screen is any resumed primary fragment other than the e-mail form.
        val confirm = until("the code screen") { host.childFragmentManager.primaryNavigationFragment?.takeIf { it.isResumed && it !== form } }
        // Setting the code in the PinView confirms it without a button.
        confirm.requireView().findViewById<EditText>(R.id.pinView).setText(code)
        until("the success screen") { (host.navController.currentDestination?.id == R.id.destination_success).takeIf { it } }

        val profile = serverGet("api/v1/profile")
        assertTrue(profile, profile.contains("ieva@example.test"))
        val consents = serverGet("api/v1/profile/direct-marketing")
        // Giving the e-mail on the promo also stores the e-receipt agreement on the server.
        assertTrue(consents, consents.contains("\"emailReceiptAgreement\":true"))
    }
}
