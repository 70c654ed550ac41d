/*
 * Shows the security code settings screen, with a switch that turns the PIN on or off and a header
 * row that starts creating or changing the PIN. The injected presenter is attached as the view in
 * onStart and detached in onStop, and loadState runs on each start. The presenter then calls back
 * into showDisabledState, showEnabledState or the two open methods. The binding exists only
 * between createContent and onDestroyView, and reading it outside that window throws.
 */
package lt.telrimex.aciu.features.settings.security.code

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.SettingsSwitchBinding
import javax.inject.Inject
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.features.pin.edit.PinScreenType
import securitycode.SettingsSecurityCodePresenter
import securitycode.SettingsSecurityCodeView

class SettingsSecurityCodeViewController : HiltSettingsSecurityCodeViewController(), SettingsSecurityCodeView {
    override val headerText: String
        get() = resources.getString(R.string.settingsSecurityCodeTitle)

    @Inject
    lateinit var settingsSecurityCodePresenter: SettingsSecurityCodePresenter

    private var _binding: SettingsSwitchBinding? = null
    /**
     * Throws a NullPointerException when read before createContent or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun shouldShowTopBar(): Boolean = true

    override val screenName: String
        get() = resources.getString(R.string.securityCodeScreenName)

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SettingsSwitchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Cleared so the fragment does not keep the destroyed views alive.
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        settingsSecurityCodePresenter.setView(this)
        settingsSecurityCodePresenter.loadState()
    }

    override fun onStop() {
        super.onStop()
        // Paired with setView(this) in onStart, so the presenter holds this view only while the
        // screen is started.
        settingsSecurityCodePresenter.setView(null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with (binding) {
            // The initial value is set before the listener is attached, and the switch keeps no
            // saved state of its own, so restoring the view does not call setPinEnabled.
            toggle.isSaveEnabled = false
            // Read straight from the presenter, since onViewCreated runs before onStart has
            // attached the view.
            toggle.isChecked = settingsSecurityCodePresenter.isPinEnabled()
            toggle.setOnCheckedChangeListener { _, checked ->
                settingsSecurityCodePresenter.setPinEnabled(checked)
            }
        }
    }

    /**
     * With no PIN, the header opens PIN creation and the switch is greyed out, so it cannot be
     * turned on directly; each call replaces the header's click listener.
     */
    override fun showDisabledState() {
        with (binding) {
            label.text = getString(R.string.settingsSecurityCodeCreate)
            header.setOnClickListener { settingsSecurityCodePresenter.createPin() }
            toggle.isEnabled = false
        }
    }

    /**
     * With a PIN, the header leads to changing it and the switch becomes usable again.
     */
    override fun showEnabledState() {
        with (binding) {
            label.text = getString(R.string.settingsSecurityCodeChange)
            header.setOnClickListener { settingsSecurityCodePresenter.changePin() }
            toggle.isEnabled = true
        }
    }

    /**
     * Opens the PIN editor at the step for entering a new PIN.
     */
    override fun openCreatePinScreen() {
        navigateWithDirections(
            SecurityCodeDirections.actionToPinEdit(PinScreenType.CREATE_PIN_ENTER_NEW)
        )
    }

    /**
     * Opens the PIN editor at the step that asks for the current PIN first.
     */
    override fun openChangePinScreen() {
        navigateWithDirections(
            SecurityCodeDirections.actionToPinEdit(PinScreenType.CHANGE_PIN_ENTER_CURRENT)
        )
    }
}
