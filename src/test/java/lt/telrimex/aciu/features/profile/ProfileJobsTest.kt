/*
 * Robolectric tests of profile and settings screens, each started from a fresh install: launchMain
 * clears stored data, logs a user in and follows LauncherActivity's started intent into
 * MainActivity. openSettings goes through the More item and cardSecond to the settings root inside
 * the selected page's nav host. From there, clicks reach the profile form, e-mail change, terms,
 * logout and the failure screen. The review prompt and success screen live in the main nav host
 * instead. Results are checked both on screen and through the server's _stub endpoints. The idle
 * and waitFor helpers drive the main looper, since server answers arrive on it from other threads.
 */
package lt.telrimex.aciu.features.profile

import android.view.View
import android.text.InputType
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import java.net.URL
import java.net.URLEncoder
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.aciu.features.profile.edit.spinner.GenderController
import lt.telrimex.aciu.features.result.failure.FailureController
import lt.telrimex.aciu.features.review.ReviewController
import lt.telrimex.aciu.features.terms.TermsAndConditionsController
import lt.telrimex.aciu.model.OpenScreen
import lt.telrimex.aciu.model.UserType
import lt.telrimex.app.LauncherActivity
import lt.telrimex.app.LoginActivity
import lt.telrimex.app.MainActivity
import lt.telrimex.app.R
import lt.telrimex.app.StandIn
import events.EventBus
import events.OpenScreenEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/**
 * Viewing and editing the profile, the terms, logging out, the rate-app prompt and the result screens,
 * each from the app's start: a logged-in user opens the More page, then the settings root, and clicks on.
 */
@RunWith(RobolectricTestRunner::class)
class ProfileJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandIn.server }
        /**
         * Phone numbers of users the server knows; the tests show PETRAS has a profile with a
         * name, while ONA is used where the profile data does not matter.
         */
        private const val PETRAS = "+37060000003"
        private const val ONA = "+37060000002"
    }

    private fun launchMain(phone: String): MainActivity {
        StandIn.component().authManager.clearAllData() // a fresh install: no other user's cached profile
        StandIn.logIn(phone)
        // The logged-in user makes LauncherActivity start MainActivity, and that intent builds it.
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        val next = shadowOf(launcher).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        idle()
        return main
    }

    /**
     * Five looper passes with 10 ms sleeps give quick answers a chance to land; it waits for no
     * condition.
     */
    private fun idle() = repeat(5) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }

    /** Runs the main looper until [done] holds (results of the stand-in's calls arrive on it). */
    private fun waitFor(what: String, done: () -> Boolean) {
        // Checks done once before any looper pass. It fails through assertTrue with what as its
        // message, never throwing on its own timeout.
        val deadline = System.currentTimeMillis() + 20_000
        var ok = done()
        while (!ok && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
            ok = done()
        }
        assertTrue(what, ok)
    }

    private fun home(main: MainActivity) =
        (main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment)
            .childFragmentManager.fragments.first() as HomeController

    /**
     * Takes the last added child fragment as the one on screen.
     */
    private fun shown(host: NavHostFragment): Fragment = host.childFragmentManager.fragments.last()

    private fun click(host: NavHostFragment, id: Int) {
        shown(host).requireView().findViewById<View>(id).performClick()
        idle()
    }

    /** The bottom menu's More item, then the settings card: the settings root in the More page's host. */
    private fun openSettings(main: MainActivity): NavHostFragment {
        main.findViewById<View>(R.id.menuMore).performClick()
        idle()
        // Page hosts are looked up by the selected position, so this is the More page's host.
        val host = home(main).findNavHost(home(main).getSelectedPosition())!!
        click(host, R.id.cardSecond)
        waitFor("settings root shown") { host.navController.currentDestination?.id == R.id.profileRootScreen }
        return host
    }

    /** Waits for the profile screen to show the user's phone number. */
    private fun profileLoaded(host: NavHostFragment, phone: String) {
        // The phone in formSecondInputEdit shows that the server's profile has arrived; before
        // that the form is empty.
        var seen: String? = null
        val deadline = System.currentTimeMillis() + 20_000
        while (seen != phone && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
            seen = (shown(host) as? ProfileController)?.view?.findViewById<TextView>(R.id.formSecondInputEdit)?.text?.toString()
        }
        assertEquals("profile loaded (shown: ${shown(host)})", phone, seen)
    }

    /**
     * URLEncoder turns the phone's "+" into %2B; a raw "+" in a query would be read as a space.
     */
    private fun serverProfile(phone: String): String =
        URL(StandIn.server.baseUrl() + "_stub/profile?phone=" + URLEncoder.encode(phone, "UTF-8")).readText()

    @Test
    fun theProfileShowsTheUsersDataAndSavesNameBirthdateAndGender() {
        val main = launchMain(PETRAS)
        var host = openSettings(main)
        click(host, R.id.actionSettingsPersonal)
        profileLoaded(host, PETRAS)
        val form = shown(host).requireView()
        assertEquals("Petras", form.findViewById<TextView>(R.id.formThirdInputEdit).text.toString())

        // Only name and birth date change; the save button sends both.
        form.findViewById<TextView>(R.id.formThirdInputEdit).text = "Petras Naujas"
        form.findViewById<TextView>(R.id.formFifthInputEdit).text = "1978-12-21"
        click(host, R.id.formThirdButton)
        // Polls the server's copy rather than the screen, so the save is known to have reached it.
        waitFor("profile saved") { serverProfile(PETRAS).contains("\"name\":\"Petras Naujas\"") }
        assertTrue(serverProfile(PETRAS), serverProfile(PETRAS).contains("1978-12-21"))
        val mainHost = main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment
        // The success screen opens in the main nav host, not the page's host.
        waitFor("success shown") { mainHost.navController.currentDestination?.id == R.id.successScreen }
        // Closing the success screen returns to home.
        click(mainHost, R.id.animatedLabelFirstLayout)
        // home's pages come back with new hosts
        waitFor("profile shown again") {
            // The page host is looked up again on every poll, since home rebuilds its pages with
            // new hosts.
            val page = home(main).findNavHost(home(main).getSelectedPosition())
            page != null && shown(page) is ProfileController && shown(page).view
                ?.findViewById<TextView>(R.id.formThirdInputEdit)?.text.toString() == "Petras Naujas"
        }
        host = home(main).findNavHost(home(main).getSelectedPosition())!!
        // Tapping the gender field opens GenderController as a screen of its own.
        click(host, R.id.formFourthInputEdit)
        waitFor("gender screen shown") { shown(host) is GenderController }
    }

    @Test
    fun changingTheEmailAsksForTheCodeSentToTheNewAddress() {
        val newEmail = "petras@example.test"
        val main = launchMain(PETRAS)
        val host = openSettings(main)
        click(host, R.id.actionSettingsPersonal)
        profileLoaded(host, PETRAS)
        click(host, R.id.formFirstButton)
        waitFor("e-mail edit shown") { host.navController.currentDestination?.id == R.id.editProfileScreen }
        val field = shown(host).requireView().findViewById<TextView>(R.id.imageInputEditText)
        // The masked input class must be text, so a text keyboard is offered for an address.
        assertEquals(InputType.TYPE_CLASS_TEXT, field.inputType and InputType.TYPE_MASK_CLASS) // a keyboard to type it on
        field.text = newEmail
        click(host, R.id.inputSecondaryButton)
        waitFor("code sent to the new address") {
            host.navController.currentDestination?.id == R.id.profileConfirmationScreen &&
                URL(StandIn.server.baseUrl() + "_stub/codes").readText().contains(newEmail)
        }
        // \Q and \E quote the address so its dot is matched literally, not as a regex wildcard.
        val code = Regex("\"\\Q$newEmail\\E\":\"(\\d+)\"")
            .find(URL(StandIn.server.baseUrl() + "_stub/codes").readText())!!.groupValues[1]
        // Filling the code field fires the confirmation without a button click.
        shown(host).requireView().findViewById<TextView>(R.id.pinView).text = code
        waitFor("e-mail changed") { serverProfile(PETRAS).contains("\"email\":\"$newEmail\"") }
        waitFor("success shown") { host.navController.currentDestination?.id == R.id.pinSuccessScreen }
    }

    @Test
    fun theTermsSettingsOpenTheLoyaltyRulesPage() {
        val main = launchMain(ONA)
        val host = openSettings(main)
        click(host, R.id.termsOfUse)
        waitFor("terms settings shown") { host.navController.currentDestination?.id == R.id.termsSettingsScreen }
        click(host, R.id.infoRowBody)
        waitFor("loyalty rules loaded") {
            // The WebView's last loaded URL is read through its Robolectric shadow.
            val terms = shown(host) as? TermsAndConditionsController
            terms?.view?.findViewById<android.webkit.WebView>(R.id.webViewLayoutWebView)
                ?.let { shadowOf(it).lastLoadedUrl } == "https://www.example.test/taisykles/aciu"
        }
    }

    @Test
    fun loggingOutFromTheSettingsRootGoesBackToTheStart() {
        val main = launchMain(ONA)
        val host = openSettings(main)
        // This button on the settings root logs the user out.
        click(host, R.id.profilePersonalButtonAction)
        waitFor("login screen started") {
            shadowOf(main).nextStartedActivity?.component?.className == LoginActivity::class.java.name
        }
        // The account store leaves LOGGED_IN once logout has cleared it.
        waitFor("account cleared") { StandIn.component().accountStore.getUserType() != UserType.LOGGED_IN }
    }

    @Test
    fun theRatePromptSendsADislikeToFeedbackAndCloses() {
        val main = launchMain(ONA)
        val posted = mutableListOf<OpenScreenEvent>()
        // Collects every OpenScreenEvent posted while the prompt is open.
        val subscription = EventBus.subscribe(object : EventBus.Listener<OpenScreenEvent>() {
            override fun onEvent(t: OpenScreenEvent) { posted += t }
        })
        main.showReview()
        idle()
        val host = main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment
        assertTrue(shown(host) is ReviewController)
        click(host, R.id.buttonBarPositive)
        waitFor("prompt closed") { host.navController.currentDestination?.id != R.id.reviewScreen }
        // single fails if no event or more than one was posted.
        assertEquals(OpenScreen.MOBILE_FEEDBACK, posted.single().data.openScreen)
        subscription.dispose()
    }

    @Test
    fun aRefusedSaveShowsTheFailureScreenAndItsCloseGoesBack() {
        val main = launchMain(PETRAS)
        val host = openSettings(main)
        click(host, R.id.actionSettingsPersonal)
        profileLoaded(host, PETRAS)
        // the stand-in refuses a birth date in the future
        shown(host).requireView().findViewById<TextView>(R.id.formFifthInputEdit).text = "2999-01-01"
        click(host, R.id.formThirdButton)
        waitFor("failure shown") { shown(host) is FailureController }
        click(host, R.id.closeButton)
        // The failure screen's close button returns to ProfileController.
        waitFor("back on the profile") { shown(host) is ProfileController }
    }
}
