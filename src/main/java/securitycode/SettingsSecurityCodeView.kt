package securitycode

/** The security code settings screen: create mode (no PIN yet) or change mode, and the routes to the PIN screens. */
interface SettingsSecurityCodeView {
    fun showDisabledState()
    fun showEnabledState()
    fun openCreatePinScreen()
    fun openChangePinScreen()
}
