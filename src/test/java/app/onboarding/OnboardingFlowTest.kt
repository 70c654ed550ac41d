/*
 * Starts LauncherActivity, then the LoginActivity it starts, and walks the onboarding nav graph by
 * clicking and typing in the primary fragment of loginNavHost. Every step idles the main looper.
 * reach polls until the nav controller's destination matches and asserts by resource entry name,
 * with the visible texts as the message. Confirmation codes are read from the StandIn server's
 * _stub/codes list. One test captures System.out to show that a malformed card number sends no
 * request at all.
 */
package app.onboarding

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.chaos.view.PinView
import com.google.android.material.textfield.TextInputLayout
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.net.URL
import lt.telrimex.app.LauncherActivity
import lt.telrimex.app.LoginActivity
import lt.telrimex.app.MainActivity
import lt.telrimex.app.R
import lt.telrimex.app.StandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/** Onboarding driven through its screens from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class OnboardingFlowTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandIn.server }
    }

    private lateinit var activity: LoginActivity

    private fun start() {
        OnboardingSession.reset() // a fresh process has a fresh session; the test JVM keeps it between tests
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // The intent the launcher started is given to LoginActivity, so it starts with the extras
        // the launcher chose.
        activity = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
    }

    private val host get() = activity.supportFragmentManager.findFragmentById(R.id.loginNavHost) as NavHostFragment
    /**
     * The shown screen is the nav host's primary navigation fragment; the !! makes a missing
     * screen fail at once.
     */
    private val screen: Fragment get() = host.childFragmentManager.primaryNavigationFragment!!
    private val at get() = host.navController.currentDestination!!.id
    private fun <T : View> view(id: Int): T = screen.requireView().findViewById<T>(id)!!
    private fun click(v: View) { v.performClick(); ShadowLooper.idleMainLooper() }
    private fun click(id: Int) = click(view<View>(id))
    private fun type(v: TextView, text: String) { v.text = text; ShadowLooper.idleMainLooper() }

    /** The views of the current screen, depth first. */
    private fun views(v: View = screen.requireView()): Sequence<View> = StandIn.views(v)
    /**
     * Only visible, non-empty texts, used as the failure message in reach.
     */
    private fun shown() = views().filterIsInstance<TextView>().filter { it.isShown && it.text.isNotEmpty() }.map { it.text.toString() }.toList()

    /** Runs the main looper until [done] holds, as the stand-in answers on other threads. */
    private fun until(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        // Polls every 10 ms for up to 15 s. On time-out it returns without failing, so each caller
        // asserts after it.
        while (!done() && System.currentTimeMillis() < deadline) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
        // One last idle runs what the final state change posted.
        ShadowLooper.idleMainLooper()
    }

    /**
     * Compares entry names rather than ids, so a failure prints readable destinations.
     */
    private fun reach(id: Int) { until { at == id }; assertEquals("showing ${shown()}", name(id), name(at)) }
    private fun name(id: Int) = activity.resources.getResourceEntryName(id)

    private fun code(to: String) =
        Regex("\"\\Q$to\\E\":\"(\\d+)\"").find(URL(StandIn.server.baseUrl() + "_stub/codes").readText())!!.groupValues[1]
    /**
     * The code is typed into the first PinView on the screen.
     */
    private fun enterCode(code: String) { type(views().filterIsInstance<PinView>().first(), code) }

    private fun toCardType(phone: String) {
        start()
        click(R.id.rulesCheckBox); click(R.id.rulesAcceptButton)
        reach(R.id.phoneScreen)
        // The phone is typed without a country prefix; code() is later asked for the same number
        // with +370 in front.
        type(view(R.id.inputPhone), phone); click(R.id.submitButton)
    }

    private fun toCode(phone: String) {
        toCardType(phone)
        reach(R.id.phoneCheckScreen)
        // statusMessage goes on to the summary step; the card test uses statusActionButton, which
        // leads to registration.
        click(R.id.statusMessage)
        reach(R.id.summaryScreen)
        click(R.id.dateField)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months are zero-based, so 4 is May and the date set is 1 May 1990.
            updateDate(1990, 4, 1); click(getButton(DialogInterface.BUTTON_POSITIVE))
        }
        click(R.id.continueButton)
        reach(R.id.codeScreen)
    }

    private fun submitCard(digits: String) {
        type(view<TextInputLayout>(R.id.card_input_layout).editText!!, digits)
        // The Next button is found by its text, not by id.
        click(views().filterIsInstance<Button>().first { it.text == activity.getString(R.string.next) })
    }

    @Test
    fun aNewUserWithAVirtualCardGoesFromWelcomeToHome() {
        toCode("61234501")
        enterCode(code("+37061234501"))
        reach(R.id.rulesScreen)
        click(R.id.agreeButton)
        reach(R.id.secondaryStepScreen)
        click(R.id.button)
        reach(R.id.waitScreen)
        click(R.id.actionButton)
        reach(R.id.finalScreen)
        // Peeking leaves the started intent in the queue for the read below.
        until { shadowOf(activity).peekNextStartedActivity() != null }
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertTrue("one main screen, started after the login", started.getBooleanExtra("BaseLoggedInActivity.after_login", false))
        // Any second start would show up here; null proves only one main screen was started.
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun anInvalidCardNumberIsRefusedBeforeAnyRequestAndAFreeOneIsTaken() {
        toCardType("61234503")
        reach(R.id.phoneCheckScreen)
        click(R.id.statusActionButton)
        reach(R.id.registrationScreen)
        val out = System.out
        val seen = ByteArrayOutputStream()
        System.setOut(PrintStream(seen, true)) // the stand-in logs each request it gets
        try {
            submitCard("20000O045") // a letter O typed for a zero
            // A short wait, so a request that went out would be logged before the output is
            // restored.
            Thread.sleep(300); ShadowLooper.idleMainLooper()
        } finally { System.setOut(out) }
        // Still on registration, with an error on the field.
        assertEquals(R.id.registrationScreen, at)
        assertNotNull(view<TextInputLayout>(R.id.card_input_layout).error)
        assertFalse(seen.toString(), seen.toString().contains("[stand-in]"))

        submitCard("200000045") // 9440385200000045, a free card of the seed; the field shows the prefix
        reach(R.id.summaryScreen) // the birthday step
    }

    @Test
    fun aWrongCodeIsShownAndRepeatedOnesLockTheEntryForTheTimeTheServerGave() {
        toCode("61234502")
        val error = view<TextView>(R.id.errorText)
        // Each wrong code waits for the error text before the next, so the three entries are
        // handled one at a time.
        repeat(3) { enterCode("000000"); until { error.isShown } }
        assertEquals(R.id.codeScreen, at)
        assertTrue(error.text.isNotEmpty())
        val locked = view<TextView>(R.id.lockedText)
        until { locked.isShown }
        // The range 290..300 allows for seconds of countdown that pass before the text is read.
        assertTrue(locked.text.toString(), Regex("\\d+").find(locked.text)!!.value.toInt() in 290..300) // seed: 300 s
        assertFalse(views().filterIsInstance<PinView>().first().isEnabled)
        // While locked, both code entry and resend stay disabled.
        assertFalse(view<View>(R.id.resendButton).isEnabled)
    }

    @Test
    fun aReturningUserWhoHasNotAgreedTheLoyaltyRulesGetsThem() {
        toCardType("60000002")
        // For this number the phone step leads straight to codeScreen, skipping the phone check
        // and the summary.
        reach(R.id.codeScreen)
        enterCode(code("+37060000002"))
        reach(R.id.rulesScreen)
    }
}
