package lt.telrimex.aciu.base.loggedin

import android.app.KeyguardManager
import android.content.Intent
import android.os.Looper
import androidx.navigation.fragment.NavHostFragment
import androidx.startup.InitializationProvider
import com.chaos.view.PinView
import java.time.Duration
import lt.telrimex.aciu.features.pin.PinActivity
import lt.telrimex.app.LauncherActivity
import lt.telrimex.app.MainActivity
import lt.telrimex.app.R
import lt.telrimex.app.StandIn
import lt.telrimex.app.StandIn.views
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper

/**
 * The app lock: a user with a PIN is asked for it on return after PIN_SHOW_THRESHOLD (the setting pinTtl), or
 * after the screen of a locked device went off and on.
 */
@RunWith(RobolectricTestRunner::class)
class AppLockTest {
    companion object {
        @BeforeClass @JvmStatic fun server() { StandIn.server }
    }

    private fun until(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper(); Thread.sleep(10)
        }
    }

    private fun pinAsked(main: MainActivity): Intent? = generateSequence { shadowOf(main).nextStartedActivityForResult?.intent }
        .firstOrNull { it.component?.className == PinActivity::class.java.name }

    /** The PIN screen over home, the right PIN typed; home comes back to the front. */
    private fun enterPin(main: ActivityController<MainActivity>, intent: Intent) {
        val pin = Robolectric.buildActivity(PinActivity::class.java, intent).setup()
        main.pause().stop()
        val screen = (pin.get().supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!
        views(screen.requireView()).filterIsInstance<PinView>().first().setText("1234")
        until("the PIN accepted") { pin.get().isFinishing }
        main.restart().resume()
        pin.pause().stop().destroy()
    }

    /** Home left in the background for [seconds], then brought back. */
    private fun awayFor(main: ActivityController<MainActivity>, seconds: Long, meanwhile: () -> Unit = {}) {
        main.pause().stop()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the process's ON_STOP comes 700 ms after
        meanwhile()
        Thread.sleep(seconds * 1000)
        main.restart().resume()
        repeat(50) { ShadowLooper.idleMainLooper(); Thread.sleep(10) }
    }

    private fun pinTtl(seconds: Int) {
        val threshold = Request.Builder().url(StandIn.server.baseUrl() + "_stub/settings")
            .post("{\"name\":\"pinTtl\",\"value\":\"$seconds\"}".toRequestBody("application/json".toMediaType())).build()
        OkHttpClient().newCall(threshold).execute().close()
    }

    /** From the app's start, the PIN asked at the start entered: home in front. */
    private fun home(): ActivityController<MainActivity> {
        // androidx.startup's provider, which a device runs at the process's start and Robolectric doesn't: it starts
        // the process lifecycle that the lock watches
        Robolectric.setupContentProvider(InitializationProvider::class.java, "lt.telrimex.app.androidx-startup")
        StandIn.logIn("+37060000001")
        StandIn.component().accountStore.setPin("1234") // as the login's PIN step leaves it
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup()
        val main = Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher.get()).nextStartedActivity).setup()
        launcher.pause().stop().destroy() // it finished itself, and Android ends it so
        var asked: Intent? = null
        until("the PIN at the app's start") { pinAsked(main.get())?.also { asked = it } != null }
        enterPin(main, asked!!)
        return main
    }

    @Test
    fun thePinIsAskedOnReturnAfterTheThresholdOrTheLockedScreenAndNotBefore() {
        pinTtl(3) // 3 s here, for a short test
        try {
            val main = home()
            awayFor(main, 0)
            assertNull(pinAsked(main.get()))

            awayFor(main, 4)
            var asked: Intent? = null
            until("the PIN on return") { pinAsked(main.get())?.also { asked = it } != null }
            enterPin(main, asked!!)
            assertNull(pinAsked(main.get()))

            // a short time away, but the screen of a device with a secure lock went off and on meanwhile
            shadowOf(main.get().getSystemService(KeyguardManager::class.java)).setIsKeyguardSecure(true)
            awayFor(main, 0) {
                main.get().application.sendBroadcast(Intent(Intent.ACTION_SCREEN_OFF))
                main.get().application.sendBroadcast(Intent(Intent.ACTION_SCREEN_ON))
                ShadowLooper.idleMainLooper()
            }
            until("the PIN after the locked screen") { pinAsked(main.get()) != null }
        } finally {
            pinTtl(120)
        }
    }
}
