/*
 * Exercises the payment-card wallet reached from the More page. The tests cover showing the stored
 * card, removing it, adding one with PIN confirmation, a declined card and a short number. User
 * data on StandIn.server is shared between tests, so a test that removes a user's card puts one
 * back with restoreCard. restoreCard uses the same init, card-details and complete calls as the
 * add flow. start takes a before hook that runs after login but before the cache sync, and api
 * calls the server directly with the app's access token to check outcomes.
 */
package lt.telrimex.aciu.features.wallet

import android.content.DialogInterface
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.chaos.view.PinView
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.aciu.features.wallet.addcard.AddCardViewController
import lt.telrimex.aciu.features.wallet.entercard.WalletEnterCardController
import lt.telrimex.aciu.features.wallet.withcard.WalletWithCardViewController
import lt.telrimex.app.MainActivity
import lt.telrimex.app.R
import lt.telrimex.app.StandIn
import lt.telrimex.app.StandIn.views
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Payment cards (list, add through EveryPay and 3-D Secure, remove), opened from the More page. */
@RunWith(RobolectricTestRunner::class)
class WalletSupportTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandIn.server }
    }

    private lateinit var main: MainActivity

    /**
     * before runs between logIn and syncAll, so server-side changes and the PIN are in place when
     * the cache fills and the activity starts.
     */
    private fun start(phone: String, before: () -> Unit = {}) {
        StandIn.logIn(phone)
        before()
        StandIn.await(StandIn.component().cacheSyncer.syncAll()) // as the onboarding's success step does
        main = StandIn.startMain().get()
        ShadowLooper.idleMainLooper()
    }

    private val home get() = (main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment)
        .childFragmentManager.fragments.first() as HomeController
    private val morePage get() = home.findNavHost(4)!!
    private fun screen(): Fragment = morePage.childFragmentManager.primaryNavigationFragment
        ?: morePage.childFragmentManager.fragments.last()

    /**
     * Polls every 20 ms for at most 20 s. On timeout the message also lists the screen's text
     * views and argument values. runCatching keeps a screen without a view from replacing the
     * timeout with a different exception.
     */
    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) {
                "timed out waiting for $what (at ${morePage.navController.currentDestination?.displayName}) " + runCatching { views(screen().requireView()).filterIsInstance<TextView>().map { it.text }.toList() + screen().arguments?.keySet()?.map { k -> k + "=" + screen().arguments?.get(k) }.orEmpty() }
            }
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    /** Opens the More page from the bottom menu and clicks its payment-card row. */
    private fun openWallet() {
        val menuItems = main.findViewById<ViewGroup>(R.id.appMenu).getChildAt(0) as ViewGroup
        menuItems.getChildAt(4).performClick()
        ShadowLooper.idleMainLooper()
        // This method only clicks. Callers wait for the screen they expect, because the wallet
        // opens on a different screen when no card is stored.
        screen().requireView().findViewById<View>(R.id.cardFifth).performClick()
    }

    /**
     * Returns the status code and body text. A null body builds a request without one, as GET
     * needs.
     */
    private fun api(method: String, path: String, body: String? = null): Pair<Int, String> {
        val request = Request.Builder().url(StandIn.server.baseUrl() + path)
            .header("Authorization", "Bearer " + StandIn.component().accountStore.getAccessToken())
            .header("Content-Type", "application/json")
            .method(method, body?.toRequestBody()).build()
        return OkHttpClient().newCall(request).execute().use { it.code to it.body!!.string() }
    }

    /** Puts a card back for the logged-in user through the stand-in's add flow (init, EveryPay details, complete). */
    private fun restoreCard(number: String, holder: String, month: String, year: String) {
        // The init response supplies the credentials and address for the card-details call, and
        // the id that the complete call needs.
        val init = com.google.gson.JsonParser.parseString(api("POST", "api/v3/payments/cards/add", "{}").second).asJsonObject
        val details = "{\"api_username\":\"${init["apiUsername"].asString}\",\"cc_details\":{\"cc_number\":\"$number\"," +
            "\"month\":\"$month\",\"year\":\"$year\",\"cvc\":\"123\",\"holder_name\":\"$holder\"}}"
        val request = Request.Builder().url(init["cardDetailsUrl"].asString)
            .header("Authorization", "Bearer " + init["mobileAccessToken"].asString)
            .header("Content-Type", "application/json").post(details.toRequestBody()).build()
        // Each step must return 200, so a failed restore fails this test instead of leaving the
        // user without a card.
        OkHttpClient().newCall(request).execute().use { assertEquals(200, it.code) }
        assertEquals(200, api("POST", "api/v3/payments/cards/add/${init["id"].asString}/complete", "{}").first)
    }

    private fun dialogButton(which: Int) {
        waitFor("the dialog") { ShadowDialog.getLatestDialog()?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(which).performClick()
    }

    @Test
    fun theWalletShowsTheStoredCard() {
        start("+37060000001")
        openWallet()
        waitFor("the wallet") { screen() is WalletWithCardViewController }
        val view = screen().requireView()
        // The footer shows the card's last digits and the subtitle ends in its expiry. waitFor
        // gives the card data time to arrive.
        waitFor("the card") { view.findViewById<TextView>(R.id.menuFooterText).text.toString() == "1111" }
        assertTrue(view.findViewById<TextView>(R.id.menuSubtitleText).text.endsWith("09/29"))
    }

    @Test
    fun removingTheCardEmptiesTheWallet() {
        start("+37060000003")
        openWallet()
        waitFor("the wallet") { screen() is WalletWithCardViewController }
        screen().requireView().findViewById<View>(R.id.menuSecondCard).performClick()
        dialogButton(DialogInterface.BUTTON_POSITIVE)
        // Removal is confirmed on the server, whose cards endpoint answers 404 once no card is
        // left.
        waitFor("the card removed") { api("GET", "api/v2/payments/cards").first == 404 }
        waitFor("the success screen") { morePage.navController.currentDestination!!.id == R.id.walletSuccessScreen }
        // The local box of Card entities must be empty as well.
        assertEquals(0, StandIn.component().boxStore.boxFor(lt.telrimex.aciu.model.Card::class.java).count())
        restoreCard("5555555555554444", "Petras Petraitis", "03", "28")
    }

    @Test
    fun anAddedCardIsConfirmedWithThePinAndListed() {
        start("+37060000003") {                                      // a user with a PIN, whose card was removed
            // Expecting 200 requires the card to exist at test start; it is the card restoreCard
            // puts back after the removing tests.
            assertEquals(200, api("DELETE", "api/v2/payments/cards/************4444", "{\"cardNoEnd\":\"4444\"}").first)
            StandIn.component().accountStore.setPin("2580")           // as the PIN login step keeps it
            // a device with a fingerprint reader, not yet used for the app
            Shadow.extract<ShadowBiometricManager>(ApplicationProvider.getApplicationContext<android.app.Application>().getSystemService(BiometricManager::class.java)).apply {
                // Through the shadow of the platform BiometricManager, authentication is reported
                // as possible with strong biometrics.
                setCanAuthenticate(true); setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
            }
        }
        openWallet()
        waitFor("the add-card screen") { screen() is AddCardViewController }
        screen().requireView().findViewById<View>(R.id.menuFirstItem).performClick()
        waitFor("card entry") { screen() is WalletEnterCardController }
        val form = screen().requireView()
        form.findViewById<EditText>(R.id.formFirstEditText).setText("4111111111111111")
        form.findViewById<EditText>(R.id.formSecondEditText).setText("Petras Petraitis")
        form.findViewById<EditText>(R.id.formThirdEditText).setText("1230")
        form.findViewById<EditText>(R.id.formFourthEditText).setText("123")
        // Taken before submit, so anything recorded while the card is added is in the list checked
        // empty at the end.
        val undelivered = StandIn.undelivered()
        form.findViewById<View>(R.id.formSubmitButton).performClick()
        // Both the destination id and an existing view are required, because the view is needed to
        // find the PinView.
        waitFor("the PIN") { morePage.navController.currentDestination!!.id == R.id.walletPinConfirmScreen && screen().view != null }
        // This is the PIN set in the before hook.
        views(screen().requireView()).filterIsInstance<PinView>().first().setText("2580")
        ShadowLooper.idleMainLooper()
        // no biometric login, if the question comes; nothing else is left on screen over it
        val shown = ShadowDialog.getShownDialogs().filter { it.isShowing }
        // Every showing AlertDialog is declined. The assertion then shows that no showing dialog
        // of another type was left unanswered.
        shown.filterIsInstance<AlertDialog>().forEach { it.getButton(DialogInterface.BUTTON_NEGATIVE).performClick() }
        assertTrue(shown.all { it is AlertDialog })
        ShadowLooper.idleMainLooper()
        waitFor("the success screen") { morePage.navController.currentDestination!!.id == R.id.walletSuccessScreen }
        // The body must contain 1111, the last digits of the number typed above.
        assertTrue(api("GET", "api/v2/payments/cards").second.contains("1111"))
        assertEquals(emptyList<Throwable>(), undelivered)   // the added card reached the screen on the main thread
    }

    @Test
    fun aDeclinedCardIsNotStored() {
        // The DELETE's result goes unchecked. The test only needs the user to have no card, so the
        // add-card screen opens.
        start("+37060000003") { api("DELETE", "api/v2/payments/cards/************4444", "{\"cardNoEnd\":\"4444\"}") }
        openWallet()
        waitFor("the add-card screen") { screen() is AddCardViewController }
        screen().requireView().findViewById<View>(R.id.menuFirstItem).performClick()
        waitFor("card entry") { screen() is WalletEnterCardController }
        val form = screen().requireView()
        // a Luhn-valid number ending 0002 is declined by the EveryPay stand-in
        form.findViewById<EditText>(R.id.formFirstEditText).setText("4000000000000002")
        form.findViewById<EditText>(R.id.formSecondEditText).setText("Petras Petraitis")
        form.findViewById<EditText>(R.id.formThirdEditText).setText("1230")
        form.findViewById<EditText>(R.id.formFourthEditText).setText("123")
        form.findViewById<View>(R.id.formSubmitButton).performClick()
        waitFor("the error screen") { morePage.navController.currentDestination!!.id == R.id.error }
        // A declined card must be absent both locally and on the server, where the endpoint
        // answers 404.
        assertEquals(0, StandIn.component().boxStore.boxFor(lt.telrimex.aciu.model.Card::class.java).count())
        assertEquals(404, api("GET", "api/v2/payments/cards").first)
        // This puts back the card deleted in the before hook.
        restoreCard("5555555555554444", "Petras Petraitis", "03", "28")
    }

    @Test
    fun aShortCardNumberIsMarkedOnTheField() {
        start("+37060000002")
        openWallet()
        waitFor("the add-card screen") { screen() is AddCardViewController }
        screen().requireView().findViewById<View>(R.id.menuFirstItem).performClick()
        waitFor("card entry") { screen() is WalletEnterCardController }
        val form = screen().requireView()
        // The number has 15 digits, one fewer than the 16 used in the other tests. The error on
        // formFirstLayout and the unchanged screen show it was stopped before any navigation.
        form.findViewById<EditText>(R.id.formFirstEditText).setText("411111111111111")
        form.findViewById<EditText>(R.id.formSecondEditText).setText("Ona Onaite")
        form.findViewById<EditText>(R.id.formThirdEditText).setText("1230")
        form.findViewById<EditText>(R.id.formFourthEditText).setText("123")
        form.findViewById<View>(R.id.formSubmitButton).performClick()
        ShadowLooper.idleMainLooper()
        val layout = form.findViewById<com.google.android.material.textfield.TextInputLayout>(R.id.formFirstLayout)
        assertTrue(layout.error != null)
        assertTrue(screen() is WalletEnterCardController)
    }
}
