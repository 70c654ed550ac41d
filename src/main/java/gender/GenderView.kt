package gender

import app.injection.ErrorView
import lt.telrimex.aciu.features.profile.ProfileInfo

/**
 * The gender choice screen as its presenter drives it.
 */
interface GenderView : ErrorView {
    /** The chosen gender was saved into [profileInfo]. */
    fun onProfileSaved(profileInfo: ProfileInfo)
}
