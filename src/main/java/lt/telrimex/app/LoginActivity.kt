/*
 * Sets up the onboarding navigation host on a fresh start. The intent's screen type picks the
 * first step, either from OnboardingQueue or the phone step. The graph's start destination becomes
 * that step's screen, or the session-ended screen for AUTH_EXCEPTION, and the step's arguments
 * become the start arguments. Injection runs through the activity's own component manager before
 * super.onCreate.
 */
package lt.telrimex.app

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.navigation.fragment.NavHostFragment
import app.injection.BaseActivity
import app.notification.PendingNotificationStore
import app.onboarding.OnboardingQueue
import app.onboarding.OnboardingStep
import dagger.hilt.android.AndroidEntryPoint
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import javax.inject.Inject

/**
 * Hosts the onboarding graph: a new user starts at the welcome step, [ScreenType.LOGIN_NO_WELCOME] skips it, and
 * [ScreenType.AUTH_EXCEPTION] opens the phone step with the dialog that the session has ended.
 */
@AndroidEntryPoint
class LoginActivity : BaseActivity(), GeneratedComponentManagerHolder {

    private val componentManager by lazy { ActivityComponentManager(this) }

    @Inject
    lateinit var notificationProvider: PendingNotificationStore

    enum class ScreenType { LOGIN, LOGIN_NO_WELCOME, AUTH_EXCEPTION }

    override fun componentManager() = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate(savedInstanceState: Bundle?) {
        (generatedComponent() as LoginActivityInjector).inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        // Only a first creation sets the graph; after recreation the existing navigation state is
        // left as it is.
        if (savedInstanceState != null) return
        val navController = (supportFragmentManager.findFragmentById(R.id.loginNavHost) as NavHostFragment).navController
        val graph = navController.navInflater.inflate(R.navigation.graph_onboarding)
        // A missing extra, or one that is not a ScreenType, falls back to LOGIN.
        val screenType = intent.getSerializableExtra(EXTRA_SCREEN_TYPE) as? ScreenType ?: ScreenType.LOGIN
        val step = when (screenType) {
            ScreenType.LOGIN -> OnboardingQueue.nextStep(null)
            ScreenType.LOGIN_NO_WELCOME -> OnboardingQueue.nextStep(OnboardingStep.WelcomeStep)
            ScreenType.AUTH_EXCEPTION -> OnboardingStep.PhoneStep
        }
        // For AUTH_EXCEPTION the phone step still supplies the start arguments, but the start
        // screen is the session-ended one.
        graph.setStartDestination(if (screenType == ScreenType.AUTH_EXCEPTION) R.id.authExceptionScreen else step.screenId)
        navController.setGraph(graph, step.createArguments())
    }

    companion object {
        private const val EXTRA_SCREEN_TYPE = "LoginActivity.screen_type"

        @JvmStatic
        fun createIntent(context: Context, screenType: ScreenType): Intent =
            Intent(context, LoginActivity::class.java).putExtra(EXTRA_SCREEN_TYPE, screenType)
    }
}
