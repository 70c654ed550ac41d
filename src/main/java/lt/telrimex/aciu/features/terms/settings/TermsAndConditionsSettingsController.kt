/*
 * Shows a settings screen with two rows that open the terms screen: the header row opens the app
 * rules and the body row opens the loyalty rules. The injected AccountPresenter gets this
 * controller as its view from onStart until onStop, and onStart asks it to update visibility.
 * setVisibility, the AccountView callback, shows or hides the body row together with its divider.
 * The view binding is valid only from createContent until onDestroyView.
 */
package lt.telrimex.aciu.features.terms.settings

import app.account.AccountPresenter
import app.account.AccountView
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.binding.InfoRowBinding
import javax.inject.Inject
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.features.terms.TermsAndConditionsController

class TermsAndConditionsSettingsController :
    TermsAndConditionsSettingsControllerHilt(), AccountView {

    @Inject
    lateinit var termsAndConditionsSettingsPresenter: AccountPresenter

    /**
     * Non-null accessor over _binding that throws if read before createContent or after
     * onDestroyView, so callbacks such as setVisibility must only run while the view exists.
     */
    private val binding: InfoRowBinding
        get() = _binding!!

    private var _binding: InfoRowBinding? = null

    override val headerText: String get() = resources.getString(R.string.terms_settings_header)

    override val screenName: String get() = getString(R.string.terms_settings_screen_name)

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = InfoRowBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun shouldShowTopBar(): Boolean = true

    override fun onDestroyView() {
        // Cleared before super so the fragment keeps no reference to the view hierarchy being
        // destroyed.
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The view is attached before updateVisibility so the presenter has a view to report to.
        termsAndConditionsSettingsPresenter.view = this
        termsAndConditionsSettingsPresenter.updateVisibility()
    }

    override fun onStop() {
        super.onStop()
        // Detached on stop so presenter results do not reach a stopped screen.
        termsAndConditionsSettingsPresenter.view = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.body.setOnClickListener { openLoyaltyRules(it) }
        binding.header.setOnClickListener { openAppRules(it) }
    }

    private fun openLoyaltyRules(view: View) {
        val directions = TermsAndConditionsSettingsDirections
            .actionTermsSettingsToTerms(TermsAndConditionsController.TermsWindowType.LOYALTY_RULES)
        navigateWithDirections(directions)
    }

    private fun openAppRules(view: View) {
        val directions = TermsAndConditionsSettingsDirections
            .actionTermsSettingsToTerms(TermsAndConditionsController.TermsWindowType.APP_RULES)
        navigateWithDirections(directions)
    }

    /**
     * Takes a View visibility constant; the header row always stays visible, and only the loyalty
     * rules row and its divider change.
     */
    override fun setVisibility(visibility: Int) {
        binding.body.visibility = visibility
        binding.divider.visibility = visibility
    }
}
