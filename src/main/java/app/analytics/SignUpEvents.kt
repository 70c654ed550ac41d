/*
 * Returns the name-only event for a successful sign-up.
 */
package app.analytics

import app.model.titled.AnalyticsEvent

object SignUpEvents {
    @JvmStatic
    fun signUpSuccessful(): AnalyticsEvent = AnalyticEventFirebase("Sign_up_successful_new")
}
