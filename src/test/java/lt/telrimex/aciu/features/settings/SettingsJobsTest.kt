/*
 * Robolectric tests of settings flows reached as a user clicks: marketing consents, biometric
 * login, blocking, unblocking and leaving the loyalty card, and resetting a forgotten PIN from
 * PinActivity. start or openPinReset fill the shared activity, home and nav state. The view,
 * click, screen and reach helpers then resolve everything through nav(), so a test can point nav
 * at another host when it changes page. until and reach pump the main looper while the server
 * answers on other threads. The code, get and post helpers reach StandIn.server directly for codes
 * it issued and state it saved.
 */
package lt.telrimex.aciu.features.settings

import android.app.Application
import android.hardware.biometrics.BiometricManager
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.test.core.app.ApplicationProvider
import com.chaos.view.PinView
import java.net.URL
import java.util.concurrent.TimeUnit
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.aciu.features.pin.PinActivity
import lt.telrimex.app.R
import lt.telrimex.app.StandIn
import okhttp3.OkHttpClient
import okhttp3.MediaType.Companion.toMediaType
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
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * Marketing consents, a forgotten PIN reset by code (from the PIN asked on start), the app settings'
 * biometric login and blocking, unblocking or leaving the loyalty card, each reached the way a user clicks there (the
 * settings from the More page); then the rules and error paths they rest on.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandIn.server }
    }

    /**
     * Set by start or openPinReset; every view helper throws until one of them has run.
     */
    private lateinit var activity: FragmentActivity
    /**
     * A lambda so the host is looked up again on every use; tests reassign it to follow a
     * different page's host.
     */
    private lateinit var nav: () -> NavHostFragment
    private lateinit var home: HomeController

    /**
     * before runs after login and before MainActivity starts, so server state can change first.
     */
    private fun start(phone: String, before: () -> Unit = {}) {
        StandIn.logIn(phone)
        before()
        val main = StandIn.startMain().get()
        ShadowLooper.idleMainLooper()
        activity = main
        home = (main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment)
            .childFragmentManager.fragments.first() as HomeController
        // Index 4 is the More page's host.
        nav = { home.findNavHost(4)!! }
    }

    /** More page (the menu's last item) → "My settings". */
    private fun openSettings(phone: String) {
        start(phone)
        openMore()
        click(R.id.cardSecond)
        reach(R.id.profileRootScreen)
    }

    /**
     * The menu's first child holds the item row; index 2 is Pay, 3 Deposits and 4 More, as the
     * tests use them.
     */
    private fun menuItem(index: Int) = (activity.findViewById<ViewGroup>(R.id.appMenu).getChildAt(0) as ViewGroup).getChildAt(index)
    private fun openMore() = click(menuItem(4))

    private val navController: NavController get() = nav().navController
    private val screen: Fragment get() = nav().childFragmentManager.primaryNavigationFragment!!
    /**
     * The getters throw while no fragment is primary or no destination is current, such as during
     * navigation.
     */
    private val at get() = navController.currentDestination!!.id
    private fun <T : View> view(id: Int): T = screen.requireView().findViewById<T>(id)!!
    private fun click(v: View) { v.performClick(); ShadowLooper.idleMainLooper() }
    private fun click(id: Int) = click(view<View>(id))

    private fun views(v: View = screen.requireView()): Sequence<View> = StandIn.views(v)
    /**
     * The visible, non-empty texts of the current screen, used to check content and in failure
     * messages.
     */
    private fun shown() = views().filterIsInstance<TextView>().filter { it.isShown && it.text.isNotEmpty() }.map { it.text.toString() }.toList()
    /**
     * The first toggle inside the row with this id, since the rows wrap their switch or radio
     * button.
     */
    private fun switchOf(id: Int) = views(view(id)).filterIsInstance<CompoundButton>().first()

    /**
     * Never fails on its own: after 15 s it drains the looper once more and returns, and the
     * caller's assertion reports the result.
     */
    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        ShadowLooper.idleMainLooper()
    }

    private fun reach(id: Int) {
        // runCatching turns the throwing getters into false while a screen change is under way.
        until { runCatching { at == id && screen.view != null }.getOrDefault(false) }
        // Comparing resource entry names instead of raw ids makes a failure show both screen
        // names.
        assertEquals("showing ${runCatching { shown() }.getOrNull()}", name(id), name(at))
    }
    private fun name(id: Int) = activity.resources.getResourceEntryName(id)

    /**
     * Reads the code issued to this phone or address from _stub/codes. The !! throws while none is
     * listed, so callers wrap it in runCatching to wait.
     */
    private fun code(to: String) =
        Regex("\"\\Q$to\\E\":\"(\\d+)\"").find(URL(StandIn.server.baseUrl() + "_stub/codes").readText())!!.groupValues[1]
    /**
     * Setting the whole code in the first PinView fires its handling at once.
     */
    private fun enterCode(code: String) { views().filterIsInstance<PinView>().first().setText(code); ShadowLooper.idleMainLooper() }

    /** What the stand-in now answers to the user's own GET. */
    private fun get(path: String): String {
        val request = Request.Builder().url(StandIn.server.baseUrl() + path)
            .header("Authorization", "Bearer " + StandIn.component().accountStore.getAccessToken()).build()
        return OkHttpClient().newCall(request).execute().use { it.body!!.string() }
    }

    @Test
    fun marketingConsentsAreSavedOnTheServer() {
        openSettings("+37060000001")
        click(R.id.profileDetailsButtonAction)
        reach(R.id.moreMarketingScreen)
        // Waits for the loaded consents, shown by the e-mail switch this user already turned on.
        until { switchOf(R.id.settingsSwitchThree).isChecked }  // the e-mail consent the user already gave is shown
        assertFalse(switchOf(R.id.settingsSwitchFour).isChecked)

        click(switchOf(R.id.settingsSwitchFour))                    // "Offers by SMS" on
        click(views(view(R.id.settingsRadioThree)).filterIsInstance<CompoundButton>().first())   // "Paper receipt only"

        // emailReceiptWaiver is the last value saved by the radio click, so once it is true the
        // checks below can read the saved consents.
        until { get("api/v1/profile/direct-marketing").contains("\"emailReceiptWaiver\":true") }
        val saved = get("api/v1/profile/direct-marketing")
        assertTrue(saved, saved.contains("\"informSMS\":true"))
        assertTrue(saved, saved.contains("\"emailReceiptAgreement\":false"))
        assertTrue(switchOf(R.id.settingsSwitchFour).isChecked)
        assertTrue(views(view(R.id.settingsRadioThree)).filterIsInstance<CompoundButton>().first().isChecked)
    }

    @Test
    fun appSettingsTurnBiometricLoginOn() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        // The Robolectric shadow makes the device report strong biometrics available.
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).apply {
            setCanAuthenticate(true); setAuthenticatorType(BiometricManager.Authenticators.BIOMETRIC_STRONG)
        }
        openSettings("+37060000001")
        // Cleared after login so the switch starts off whatever an earlier test stored.
        StandIn.component().preferencesStore.useBiometrics = false
        click(R.id.actionSettingsApplication)
        reach(R.id.settingsApplicationScreen)
        val toggle = switchOf(R.id.settingsSwitch)
        assertTrue(toggle.isShown)
        assertFalse(toggle.isChecked)

        click(toggle)

        assertTrue(StandIn.component().preferencesStore.useBiometrics)
    }

    @Test
    fun withoutBiometricsTheAppSettingsShowNoBiometricSwitch() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        Shadow.extract<ShadowBiometricManager>(app.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        openSettings("+37060000001")
        click(R.id.actionSettingsApplication)
        reach(R.id.settingsApplicationScreen)
        assertFalse(view<View>(R.id.settingsSwitch).isShown)
    }

    @Test
    fun theLoyaltyCardIsBlockedThenUnblockedWithACode() {
        openSettings("+37060000001")
        // Two passes: the first blocks the card, the second unblocks it, each with its own
        // confirm-button label.
        for ((blocking, confirm) in listOf(true to R.string.block_confirm_button, false to R.string.unblock_confirm_button)) {
            click(R.id.block)
            // Advances the looper clock 200 ms so the delayed confirm screen can open.
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            reach(R.id.blockConfirmStart)
            assertEquals(activity.getString(confirm), view<TextView>(R.id.dialogFirstButton).text.toString())
            click(R.id.dialogFirstButton)
            // both a phone and an e-mail: the user picks where the code goes (the e-mail is preselected)
            reach(R.id.blockContactsScreen)
            // Any "%" left in a shown text means a format argument was not filled in.
            assertTrue(shown().toString(), shown().none { "%" in it })   // no raw format placeholder
            click(R.id.confirmButton)
            reach(R.id.codeScreen)
            // The code goes to the preselected e-mail, so it is read under that address.
            enterCode(code("jonas@example.test"))
            until { get("api/v1/loyalty-cards/check-blocked").contains("\"blocked\":$blocking") }
            if (blocking) {
                // a blocked card sends the user to My Aciu; the settings wait on the More page
                until { home.getSelectedPosition() == 0 }
                assertEquals(0, home.getSelectedPosition())
                openMore()
            }
            reach(R.id.profileRootScreen)
            // The block switch shows the server's state after each pass.
            assertEquals(blocking, view<CompoundButton>(R.id.block).isChecked)
            assertTrue(get("api/v1/loyalty-cards/check-blocked").contains("\"blocked\":$blocking"))
        }
    }

    @Test
    fun aBlockedCardIsUnblockedFromThePayTabsRestrictionAndTheMenuComesBack() {
        val phone = "+37060000003"
        // Blocks the card through the server's API before MainActivity starts, so the app starts
        // with it blocked.
        start(phone) {                                             // a card the user blocked before this start
            post("api/v1/loyalty-cards/confirmation/send", "{\"selectorValue\":\"$phone\"}")
            post("api/v2/loyalty-cards/block", "{\"blockCard\":true,\"selectorValue\":\"$phone\",\"code\":\"${code(phone)}\"}")
            // syncAll refreshes the app's cached data, and StandIn.await waits for it.
            StandIn.await(StandIn.component().cacheSyncer.syncAll())  // as the onboarding's success step does
        }
        // Pay's screens live in page 2's host, so nav must point there before reach.
        nav = { home.findNavHost(2)!! }
        click(menuItem(2))                                         // Pay
        reach(R.id.error)
        click(menuItem(2))                                         // a second tap keeps the restriction
        reach(R.id.error)
        nav = { home.findNavHost(3)!! }
        click(menuItem(3))                                         // and Deposits shows its own
        reach(R.id.error)
        nav = { home.findNavHost(2)!! }
        click(menuItem(2))
        reach(R.id.error)
        // Among several cancelButtons, the visible one on the restriction screen starts the
        // unblock.
        click(views().first { it.id == R.id.cancelButton && it.isShown })   // unblock
        reach(R.id.blockConfirmStart)
        click(R.id.dialogFirstButton)
        reach(R.id.codeScreen)                                     // only a phone: the code went there
        // The bottom menu stays hidden while the unblock is in progress.
        assertFalse(activity.findViewById<View>(R.id.appMenu).isShown)
        // The block's code was used up, so this waits until a new code for the phone is listed.
        until { runCatching { code(phone) }.isSuccess }            // the block's code was used up
        enterCode(code(phone))
        until { get("api/v1/loyalty-cards/check-blocked").contains("\"blocked\":false") }
        // The menu comes back once the card is unblocked.
        until { activity.findViewById<View>(R.id.appMenu).isShown }
        assertTrue(get("api/v1/loyalty-cards/check-blocked").contains("\"blocked\":false"))
        assertTrue(activity.findViewById<View>(R.id.appMenu).isShown)
    }

    private fun post(path: String, json: String) {
        val request = Request.Builder().url(StandIn.server.baseUrl() + path).post(json.toRequestBody("application/json".toMediaType()))
            .header("Authorization", "Bearer " + StandIn.component().accountStore.getAccessToken()).build()
        // Any status other than 200 fails, with the response body as the message.
        OkHttpClient().newCall(request).execute().use { assertEquals(it.body!!.string(), 200, it.code) }
    }

    /** The PIN asked on start (PinActivity, as the app opens it) → "forgot PIN" → the code-source choice. */
    private fun openPinReset(phone: String) {
        StandIn.logIn(phone)
        // Builds PinActivity as the app's start does, with no MainActivity behind it.
        val pin = Robolectric.buildActivity(PinActivity::class.java, PinActivity.createIntent(ApplicationProvider.getApplicationContext()))
            .setup().get()
        activity = pin
        // PinActivity's first NavHostFragment is the host all later helpers read.
        nav = { pin.supportFragmentManager.fragments.first { it is NavHostFragment } as NavHostFragment }
        ShadowLooper.idleMainLooper()
        // activity_pin_reset is the "forgot PIN" action.
        click(R.id.activity_pin_reset)
        reach(R.id.codeSendScreen)
    }

    @Test
    fun aForgottenPinIsResetWithACodeSentToThePhone() {
        openPinReset("+37060000003")
        assertTrue(shown().toString(), shown().any { it.contains("+37060000003") })
        // This user has only a phone, so it is the one contact offered.
        click(R.id.confirmButton)                                  // the only contact, the phone, is chosen
        reach(R.id.codeConfirmScreen)

        until { runCatching { code("+37060000003") }.isSuccess }
        enterCode(code("+37060000003"))

        reach(R.id.pinEditScreen)                                  // on to the new PIN
        enterCode("1357")
        reach(R.id.pinEditConfirmScreen)
        enterCode("1357")
        // If the biometric-login offer is showing, its negative button declines it.
        if (ShadowDialog.getLatestDialog()?.isShowing == true)     // no biometric login
            (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        until { activity.isFinishing }                             // the PIN asked on start is passed
        // Asks the server to validate the new PIN directly; 200 means the reset stored 1357.
        val check = Request.Builder().url(StandIn.server.baseUrl() + "api/v1/users/pin/validate")
            .header("Authorization", "Bearer " + StandIn.component().accountStore.getAccessToken())
            .post("{\"pin\":\"1357\"}".toRequestBody("application/json".toMediaType())).build()
        assertEquals(200, OkHttpClient().newCall(check).execute().use { it.code })
    }

    // ---- rules and error paths ------------------------------------------------------------------------------------

    @Test
    fun aWrongResetCodeIsShownOnTheCodeScreen() {
        openPinReset("+37060000003")
        click(R.id.confirmButton)
        reach(R.id.codeConfirmScreen)
        until { runCatching { code("+37060000003") }.isSuccess }
        // Picks a code that cannot match: 000001 if the issued code is 000000, otherwise 000000.
        enterCode(if (code("+37060000003") == "000000") "000001" else "000000")
        until { view<TextView>(R.id.subtitleText).isShown }
        assertEquals(activity.getString(R.string.code_confirm_wrong_code), view<TextView>(R.id.subtitleText).text.toString())
        // A wrong code leaves the screen in place.
        assertEquals(R.id.codeConfirmScreen, at)
    }

    @Test
    fun leavingWithOnlyAPhoneSendsTheCodeThereAndAWrongCodeKeepsTheMembership() {
        openSettings("+37060000003")
        // blockCard is the action that leaves the loyalty programme.
        click(R.id.blockCard)                                      // leave the loyalty programme
        reach(R.id.blockConfirmStart)
        assertEquals(activity.getString(R.string.cancel_loyalty_confirm_button), view<TextView>(R.id.dialogFirstButton).text.toString())
        click(R.id.dialogFirstButton)
        reach(R.id.codeScreen)                                     // no contact choice: the code went to the phone
        until { runCatching { code("+37060000003") }.isSuccess }
        enterCode(if (code("+37060000003") == "000000") "000001" else "000000")
        // The wrong code shows errorText and keeps the code screen.
        until { views().any { it.id == R.id.errorText && it.isShown } }
        assertEquals(R.id.codeScreen, at)
        // The profile still answers with the phone, so the user is still a member.
        assertTrue(get("api/v1/profile").contains("+37060000003"))   // still a member
    }

    @Test
    fun consentsNeedingAContactTheUserLacksCannotBeSwitched() {
        openSettings("+37060000003")                               // a user without an e-mail
        click(R.id.profileDetailsButtonAction)
        reach(R.id.moreMarketingScreen)
        // Waits for the loaded consents, shown by the notification switch this user allowed.
        until { switchOf(R.id.settingsSwitchTwo).isChecked }     // loaded: the offer notifications the user allowed
        // This user has no e-mail, so the e-mail consent is disabled while the SMS one stays
        // enabled.
        assertFalse(switchOf(R.id.settingsSwitchThree).isEnabled)  // offers by e-mail
        assertTrue(switchOf(R.id.settingsSwitchFour).isEnabled)    // offers by SMS
    }
}
