package review

import androidx.fragment.app.Fragment
import lt.telrimex.aciu.base.loggedin.LoggedInView

/** Asks the hosting logged-in activity to show the rate-the-app prompt; does nothing in any other host. */
fun Fragment.showReview() {
    (activity as? LoggedInView)?.showReview()
}
