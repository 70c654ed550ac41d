package belmerel

import app.injection.ErrorView
import lt.telrimex.aciu.model.LoginType

/**
 * Callbacks the presenter makes after login routing, skip saving and marketing updates.
 */
interface BelmeRelView : ErrorView {
	fun showLoginWithEmail(source: String,loginType: LoginType)
	
	fun onSkipRecorded()
	
	fun onMarketingSaved()
}
