package lt.telrimex.app

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.ViewGroup
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import lt.telrimex.aciu.features.aciu.AciuController
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.aciu.features.onboarding.apprules.AppRulesController
import lt.telrimex.aciu.model.OpenScreen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The app's start routes a new user to the welcome step and a logged-in one home, with push links kept. */
@RunWith(RobolectricTestRunner::class)
class StartPathTest {
    companion object {
        /**
         * Reading StandIn.server starts the lazy server once for the class and sets the base URL
         * property before any test starts the app.
         */
        @BeforeClass @JvmStatic fun server() { StandIn.server }
    }

    /**
     * The next activity depends on the stored login state, so it is built from the class name in
     * the launcher's started intent rather than a fixed type.
     */
    private fun launch(intent: Intent? = null): Activity {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, intent).setup().get()
        val next = shadowOf(launcher).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        val activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next)
            .setup().get()
        // Running the main looper lets the work posted during setup finish before callers inspect
        // the activity.
        ShadowLooper.idleMainLooper()
        return activity
    }

    private fun home(activity: FragmentActivity): HomeController {
        val host = activity.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment
        // The cast throws if the nav host's first child fragment is not HomeController.
        return host.childFragmentManager.fragments.first() as HomeController
    }

    @Test
    fun aNewUserLandsOnTheWelcomeStep() {
        // With no login the cast itself checks that the launcher chose LoginActivity.
        val activity = launch() as LoginActivity
        val host = activity.supportFragmentManager.findFragmentById(R.id.loginNavHost) as NavHostFragment
        assertEquals(R.id.appRulesScreen, host.navController.currentDestination!!.id)
        assertTrue(host.childFragmentManager.fragments.first() is AppRulesController)
    }

    @Test
    fun aFinishedActivityEndsWithoutError() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val login = Robolectric.buildActivity(LoginActivity::class.java, shadowOf(launcher.get()).nextStartedActivity).setup()
        login.get().finish()
        // Passes if walking the finished activity through pause, stop and destroy throws nothing.
        login.pause().stop().destroy()                  // Hilt clears the activity's retained scope here
        assertTrue(login.get().isDestroyed)
    }

    @Test
    fun aLoggedInUserLandsOnMyAciuAndTheMenuSwitchesPages() {
        StandIn.logIn("+37060000001")
        val main = launch() as MainActivity
        val home = home(main)
        assertEquals(0, home.getSelectedPosition())
        assertTrue(home.findNavHost(0)!!.childFragmentManager.fragments.first() is AciuController)
        // The appMenu's first child holds the items, so child 1 is the second menu entry, which
        // should select page 1.
        val menuItems = main.findViewById<ViewGroup>(R.id.appMenu).getChildAt(0) as ViewGroup
        menuItems.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(1, home.getSelectedPosition())
    }

    @Test
    fun aTranslationServedAtTheStartReplacesTheAppsOwnText() {
        StandIn.logIn("+37060000001")
        val app = ApplicationProvider.getApplicationContext<MaximaApp>()
        // Polls every 20 ms for up to 15 s until the translations have loaded, so the main screen
        // is built after they arrive; if the deadline passes, the assertion below fails instead.
        val deadline = System.currentTimeMillis() + 15_000
        while (app.appStringRepository.strings.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val main = StandIn.startMain()
        val menu = StandIn.views(main.get().findViewById(R.id.appMenu)).filterIsInstance<TextView>().map { it.text.toString() }.toList()
        main.pause().stop().destroy()                           // its pages stop loading before the next test
        assertTrue(menu.toString(), "Mokėti" in menu)          // the stand-in's Lithuanian text for menu_shop, not "Pay"
    }

    @Test
    fun aPushLinkIsParkedThenOpenedOnceHomeIsUp() {
        StandIn.logIn("+37060000001")
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://app.shop.example/myaciu"))
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, link).setup().get()
        // The link is parked on the launcher's notificationProvider as MY_ACIU; MainActivity must
        // consume it, leaving pending null and home on page 0.
        assertEquals(OpenScreen.MY_ACIU, launcher.notificationProvider.pending!!.openScreen)
        val next = shadowOf(launcher).nextStartedActivity
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        ShadowLooper.idleMainLooper()
        assertNull(main.notificationProvider.pending)
        assertEquals(0, home(main).getSelectedPosition())
    }
}
