package app.review

import androidx.fragment.app.FragmentActivity
import lt.telrimex.app.ResourceIds
import lt.telrimex.aciu.base.fragment.BaseFragment
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity
import navigation.ScreenNavigator

/**
 * Call only while attached; a null activity makes the cast throw.
 */
fun BaseFragment.openHomeNotifications() {
    ScreenNavigator.navigate(activity as FragmentActivity, ResourceIds.navHostFragment)
        .into(ResourceIds.notifications)
}

fun BaseLoggedInActivity.openHomeNotifications() {
    ScreenNavigator.navigate(this, ResourceIds.navHostFragment)
        .into(ResourceIds.notifications)
}
