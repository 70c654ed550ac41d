/*
 * The screen contract: it renders settings, controls e-receipt row visibility, and opens profile
 * editing when an email address is required.
 */
package app.marketing

import app.injection.ErrorView
import lt.telrimex.aciu.features.profile.ProfileInfo
import lt.telrimex.aciu.features.profile.edit.EditProfileType

interface MarketingSettingsView : ErrorView {
    fun showProfileEditRequired(profileInfo: ProfileInfo, type: EditProfileType)
    fun showMarketingSettings(marketingSettings: MarketingSettings)
    fun setEReceiptVisibility(type: MarketingEditType, visibility: Int)
}
