/*
 * Screen contract that HomePresenter drives: profile display, restriction failures,
 * unavailable-feature messages, content and the navigation menu.
 */
package app.home.presenter

import app.injection.ErrorView
import lt.telrimex.aciu.features.profile.ProfileInfo
import lt.telrimex.aciu.features.result.failure.FailureType

interface HomeView : ErrorView {
    fun showFailure(failureType: FailureType)
    fun showContent()
    fun showScanAndGoUnavailable()
    fun showProfile(profile: ProfileInfo)
    fun showWalletUnavailable()
    fun showNavigationMenu()
}
