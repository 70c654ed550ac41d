package navigation

import androidx.annotation.IdRes
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment

/**
 * Fluent helper that opens a destination in one of an activity's nav hosts:
 * `ScreenNavigator.navigate(activity, R.id.navHost).into(R.id.destination)`.
 */
object ScreenNavigator {

    fun navigate(activity: FragmentActivity, @IdRes navHostId: Int): Target = Target(activity, navHostId)

    class Target internal constructor(
        private val activity: FragmentActivity,
        @IdRes private val navHostId: Int
    ) {
        /**
         * Navigates the nav host's controller to destId. Does nothing when the activity has no such nav host.
         */
        fun into(@IdRes destId: Int) {
            val host = activity.supportFragmentManager.findFragmentById(navHostId) as? NavHostFragment ?: return
            host.navController.navigate(destId)
        }
    }
}
