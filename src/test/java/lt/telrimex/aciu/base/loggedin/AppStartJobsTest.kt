package lt.telrimex.aciu.base.loggedin

import android.Manifest
import android.widget.CompoundButton
import android.widget.TextView
import android.app.AlertDialog
import app.home.notifications.HomeNotificationsController
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import androidx.navigation.fragment.NavHostFragment
import lt.telrimex.aciu.features.receipt.promo.BelmeRelActivity
import lt.telrimex.aciu.features.receipt.promo.BelmeRelFragment
import lt.telrimex.app.LoginActivity
import lt.telrimex.app.MainActivity
import lt.telrimex.app.R
import lt.telrimex.app.StandIn
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The app-start sync: 3 s after home opens, one prompt that applies to the user shows (the receipt
 * promo, agreed; the notification-settings prompt, answered; the bank card's expiry; the rate prompt), and the
 * session check that logs out a user the server no longer holds to the loyalty terms.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [AppStartJobsTest.PlayServicesToken::class])
class AppStartJobsTest {
    /**
     * The sync first registers the device's FCM token, which Google Play services issue; they are absent here, so
     * the token is the one they would give. The app then sends it to the stand-in as on a device.
     */
    @Implements(FirebaseMessaging::class)
    class PlayServicesToken {
        @Implementation fun getToken(): Task<String> = Tasks.forResult("fcm-token-of-this-device")
    }

    companion object {
        @BeforeClass @JvmStatic fun server() { StandIn.server }
    }

    private fun <T> until(what: String, value: () -> T?): T {
        val deadline = System.currentTimeMillis() + 20_000
        while (true) {
            ShadowLooper.idleMainLooper()
            value()?.let { return it }
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    private fun home(phone: String): MainActivity {
        StandIn.logIn(phone)
        return StandIn.startMain().get()
    }

    @Test
    fun theReceiptPromoAgreedIsSavedOnTheServer() {
        val main = home("+37060000013") // offered e-receipts, not yet agreed
        val intent = until("the receipt promo") {
            generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == BelmeRelActivity::class.java.name }
        }
        val promo = Robolectric.buildActivity(BelmeRelActivity::class.java, intent).setup().get()
        val host = promo.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_container) as NavHostFragment
        val screen = until("the promo screen") { host.childFragmentManager.primaryNavigationFragment as? BelmeRelFragment }
        screen.requireView().findViewById<TextView>(R.id.formButton).performClick()
        until("the success screen") { (host.navController.currentDestination?.id == R.id.destination_success).takeIf { it } }
        val request = Request.Builder().url(StandIn.server.baseUrl() + "api/v1/profile/direct-marketing")
            .header("Authorization", "Bearer " + StandIn.component().accountStore.getAccessToken()).build()
        val consents = OkHttpClient().newCall(request).execute().use { it.body!!.string() }
        assertTrue(consents, consents.contains("\"emailReceiptAgreement\":true"))
    }

    @Test
    fun theNotificationPromptTurnsThePushesOnOnTheServer() {
        val main = home("+37060000001") // pushes off, no other prompt due
        shadowOf(main.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val prompt = until("the notification prompt") {
            (main.supportFragmentManager.findFragmentByTag(HomeNotificationsController::class.java.simpleName) as? HomeNotificationsController)
                ?.takeIf { it.dialog?.isShowing == true }
        }
        val view = prompt.requireView()
        view.findViewById<CompoundButton>(R.id.firstSwitch).isChecked = true
        view.findViewById<CompoundButton>(R.id.secondSwitch).isChecked = true
        ShadowLooper.idleMainLooper()
        view.findViewById<TextView>(R.id.button).performClick()
        until("the settings saved") {
            val request = Request.Builder().url(StandIn.server.baseUrl() + "api/v1/profile/notification-settings")
                .header("Authorization", "Bearer " + StandIn.component().accountStore.getAccessToken()).build()
            OkHttpClient().newCall(request).execute().use { it.body!!.string() }.takeIf { it.contains("\"agreesToAdvPush\":true") }
        }
    }

    @Test
    fun aUserWhoseBankCardRanOutIsToldSoOnStart() {
        StandIn.logIn("+37060000014") // his saved payment card ran out in 01/26
        StandIn.await(StandIn.component().cacheSyncer.syncAll()) // as the login's last step does: his card is kept
        val main = StandIn.startMain().get()
        until("the card expiry dialog") {
            ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().firstOrNull {
                it.isShowing && it.findViewById<TextView>(android.R.id.message)?.text == main.getString(R.string.cardExpiringMessage)
            }
        }
    }

    private fun setting(name: String, value: String) {
        val request = Request.Builder().url(StandIn.server.baseUrl() + "_stub/settings")
            .post("{\"name\":\"$name\",\"value\":\"$value\"}".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(request).execute().close()
    }

    @Test
    fun theRatePromptShowsOnceTheAppStartsReachTheSetting() {
        setting("reviewAppStart", "1") // this first start is enough
        try {
            val main = home("+37060000003")
            val nav = (main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment).navController
            until("the rate prompt") { (nav.currentDestination?.id == R.id.reviewScreen).takeIf { it } }
        } finally {
            setting("reviewAppStart", "10")
        }
    }

    @Test
    fun aUserWhoseLoyaltyTermsTheServerNoLongerHoldsIsLoggedOutToTheLogin() {
        StandIn.logIn("+37060000002") // she hasn't agreed to the loyalty terms on the server
        StandIn.component().accountStore.setHasAgreedWithLoyaltyTerms(true) // as an earlier agreement here left it
        val main = StandIn.startMain().get()
        val login = until("the login screen") {
            generateSequence { shadowOf(main).nextStartedActivity }.firstOrNull { it.component?.className == LoginActivity::class.java.name }
        }
        assertEquals(LoginActivity.ScreenType.LOGIN_NO_WELCOME, login.getSerializableExtra("LoginActivity.screen_type"))
        assertTrue(StandIn.component().accountStore.isNotLoggedIn())
    }
}
