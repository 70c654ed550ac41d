/*
 * Screen contract for ProfilePresenter: receives the fetched profile for display or editing, and
 * analytics events.
 */
package app.profile

import app.event.AnalyticsEvent
import app.injection.ErrorView
import lt.telrimex.aciu.features.profile.ProfileInfo

interface ProfileView : ErrorView {
    fun showProfile(profile: ProfileInfo)
    fun showEditProfile(profile: ProfileInfo)
    fun showEvent(event: AnalyticsEvent)
}
