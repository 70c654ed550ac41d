package app.review

import androidx.fragment.app.FragmentActivity
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.BaseFragment
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity
import navigation.ScreenNavigator

/**
 * Call only while attached; a null activity makes the cast throw.
 */
fun BaseFragment.openHomeNotifications() {
    ScreenNavigator.navigate(activity as FragmentActivity, R.id.mainNavHost)
        .into(R.id.notifications)
}

fun BaseLoggedInActivity.openHomeNotifications() {
    ScreenNavigator.navigate(this, R.id.mainNavHost)
        .into(R.id.notifications)
}

/**
 * Opens the rate-the-app screen (ReviewController) over the whole window, in the activity's main nav host.
 */
fun showReviewDialog(activity: BaseLoggedInActivity) {
    ScreenNavigator.navigate(activity, R.id.mainNavHost)
        .into(R.id.reviewScreen)
}

/** Opens the rate-the-app screen from a screen of the logged-in activity (the shops map, when the review may start). */
fun requestReview(fragment: BaseFragment) = showReviewDialog(fragment.requireActivity() as BaseLoggedInActivity)
