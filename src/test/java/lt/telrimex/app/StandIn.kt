package lt.telrimex.app

import dagger.hilt.internal.GeneratedComponentManagerHolder
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import java.net.URL
import java.util.concurrent.TimeUnit
import org.robolectric.shadows.ShadowLooper
import java.nio.file.Path
import lt.telrimex.aciu.model.ReasonOfSend
import lt.telrimex.aciu.model.SelectorType
import lt.telrimex.aciu.model.UserType
import lt.telrimex.aciu.model.onboarding.OnboardingConfirmationRequest
import lt.telrimex.aciu.AppComponent
import stub.StandInServer
import androidx.test.core.app.ApplicationProvider
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/** The stand-in backend on loopback, started once per test JVM; the app's base URL setting points at it. */
object StandIn {
    val server: StandInServer by lazy {
        StandInServer(Path.of("../../stubs/server/data/seed.json")).start(0).also {
            System.setProperty("lt.telrimex.app.baseUrl", it.baseUrl())
        }
    }

    /** Makes the stand-in forget the access tokens it gave, as if they had expired. */
    fun expireTokens() {
        val request = Request.Builder().url(server.baseUrl() + "_stub/expire-tokens").post(ByteArray(0).toRequestBody()).build()
        OkHttpClient().newCall(request).execute().close()
    }

    /** Logs a user in as the app does: the code sent to the phone is read from the stand-in, then LoginUseCase runs. */
    fun logIn(phone: String) {
        val app = component()
        // let the start's own calls (translations, their anonymous token) finish first
        repeat(20) { ShadowLooper.idleMainLooper(); Thread.sleep(50) }
        await(app.onboardingRepository.confirmOnboarding(
            OnboardingConfirmationRequest(SelectorType.PHONE, phone, ReasonOfSend.LoginUpdate)
        ))
        val codes = URL(server.baseUrl() + "_stub/codes").readText()
        val code = Regex("\"\\Q$phone\\E\":\"(\\d+)\"").find(codes)!!.groupValues[1]
        await(app.loginUseCase.login(SelectorType.PHONE, phone, code))
        await(app.userService.getLoyaltyTermsAgreement().ignoreElements()) // as the loyalty rules step does
        app.accountStore.setUserType(UserType.LOGGED_IN) // as the onboarding's last step does
    }

    /** Waits for [work], running the main looper meanwhile, as results are delivered on the main thread. */
    fun await(work: Completable) {
        val observer = work.test()
        val deadline = System.currentTimeMillis() + 20_000
        while (!observer.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
        }
        observer.assertComplete()
    }

    /** The app started from its launcher (by [link], if given) as a user who is logged in: the main screen it opens. */
    fun startMain(link: Intent? = null): ActivityController<MainActivity> {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java, link).setup().get()
        return Robolectric.buildActivity(MainActivity::class.java, shadowOf(launcher).nextStartedActivity).setup()
    }

    /** The errors that the app's Rx chains hand to RxJavaPlugins from now on (the app's own handler only logs them). */
    fun undelivered(): List<Throwable> =
        java.util.Collections.synchronizedList(mutableListOf<Throwable>()).also { seen -> RxJavaPlugins.setErrorHandler { seen += it } }

    /** [v] and every view under it. */
    fun views(v: View): Sequence<View> =
        sequenceOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).asSequence().flatMap { views(g.getChildAt(it)) } } ?: emptySequence())

    /** The app's own component, as MaximaApp built it. */
    fun component(): AppComponent =
        (ApplicationProvider.getApplicationContext<MaximaApp>() as GeneratedComponentManagerHolder)
            .generatedComponent() as AppComponent
}
