package lt.telrimex.aciu.features.support

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import lt.telrimex.aciu.features.home.HomeController
import lt.telrimex.aciu.features.support.faq.FaqController
import lt.telrimex.app.LauncherActivity
import lt.telrimex.app.MainActivity
import lt.telrimex.app.R
import lt.telrimex.app.StandIn
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Job S1 (support: FAQ, call, feedback topic, form with photos and shop, review and send), opened from the More page. */
@RunWith(RobolectricTestRunner::class)
class SupportJobsTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandIn.server }
    }

    private lateinit var main: MainActivity

    private fun start(phone: String) {
        StandIn.logIn(phone)
        StandIn.await(StandIn.component().cacheSyncer.syncAll()) // as the onboarding's success step does
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup().get()
        ShadowLooper.idleMainLooper()
    }

    private val home get() = (main.supportFragmentManager.findFragmentById(R.id.mainNavHost) as NavHostFragment)
        .childFragmentManager.fragments.first() as HomeController
    private val morePage get() = home.findNavHost(4)!!
    private fun screen(): Fragment = morePage.childFragmentManager.primaryNavigationFragment
        ?: morePage.childFragmentManager.fragments.last()

    private fun waitFor(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) {
                "timed out waiting for $what (at ${morePage.navController.currentDestination?.displayName})"
            }
            ShadowLooper.idleMainLooper(); Thread.sleep(20)
        }
    }

    /** Opens the More page from the bottom menu and clicks its support row. */
    private fun openSupport(): FeedbackFaqViewController {
        val menuItems = main.findViewById<ViewGroup>(R.id.appMenu).getChildAt(0) as ViewGroup
        menuItems.getChildAt(4).performClick()
        ShadowLooper.idleMainLooper()
        screen().requireView().findViewById<android.view.View>(R.id.cardFirst).performClick()
        waitFor("the support page") { screen() is FeedbackFaqViewController }
        return screen() as FeedbackFaqViewController
    }

    @Test
    fun theFaqPageLoadsItsUrlFromTheSettings() {
        start("+37060000001")
        val support = openSupport()
        val view = support.requireView()
        val tabs = view.findViewById<TabLayout>(R.id.tabs)
        tabs.getTabAt(1)!!.select()
        ShadowLooper.idleMainLooper()
        assertEquals(1, view.findViewById<ViewPager2>(R.id.pager).currentItem)
        waitFor("the FAQ page") { support.childFragmentManager.fragments.any { it is FaqController && it.isResumed } }
        val faq = support.childFragmentManager.fragments.first { it is FaqController }
        val web = faq.requireView().findViewById<android.webkit.WebView>(R.id.webContentWebView)
        waitFor("the FAQ address") { shadowOf(web).lastLoadedUrl != null }
        assertEquals("https://www.example.test/duk", shadowOf(web).lastLoadedUrl)
    }
}
