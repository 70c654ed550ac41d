/*
 * Shows the application settings: a button that opens the system app-details page and a biometrics
 * switch. The presenter is attached only between onStart and onStop. refresh pushes state back
 * through the BiometricsView callbacks, which set divider visibility, switch visibility and the
 * checked state. The switch reports user changes to the presenter. It is shown only while both the
 * biometrics flag and the section flag are true.
 */
package lt.telrimex.aciu.features.settings.application

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import biometrics.BiometricsPresenter
import biometrics.BiometricsView
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SettingsRowBinding
import javax.inject.Inject
import lt.telrimex.app.R
@AndroidEntryPoint
class SettingsApplicationController : HiltSettingsApplicationController(), BiometricsView {
    private var binding: SettingsRowBinding? = null
    /**
     * Throws if it is read before createContent or after onDestroyView clears binding.
     */
    private val viewForBinding get() = binding!!

    @Inject
    lateinit var presenter: BiometricsPresenter

    override val headerText: String get() = resources.getString(R.string.settingsApplicationHeader)

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SettingsRowBinding.inflate(inflater, container, false)
        return viewForBinding.root
    }

    override fun shouldShowTopBar(): Boolean = true

    override val screenName: String get() {
        return resources.getString(R.string.settingsApplicationScreenName)
    }

    override fun onDestroyView() {
        // Views are released here. The presenter was already detached in onStop, which runs before
        // this.
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // The view is attached before refresh, so the state produced by refresh reaches this
        // fragment.
        presenter.view = this
        presenter.refresh()
    }

    override fun onStop() {
        super.onStop()
        presenter.view = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewForBinding.firstButton.setOnClickListener {
            // The intent targets this app's own package through a package: URI.
            if(activity != null) {
                val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                val uri: Uri = Uri.fromParts("package", requireActivity().packageName, null)
                intent.data = uri
                startActivity(intent)
            }
        }
        // Besides user taps, this also fires when setSwitchChecked changes the state, so
        // presenter-driven updates are passed back to setBiometricsEnabled.
        viewForBinding.switchView.setOnCheckedChangeListener { _, isChecked ->
            presenter.setBiometricsEnabled(isChecked)
        }
    }

    /**
     * Both flags start true, so the switch stays visible until a callback reports otherwise.
     */
    private var biometricsVisible = true
    private var sectionVisible = true

    /**
     * For example, with biometricsVisible true and sectionVisible false, the switch becomes GONE.
     */
    private fun updateSwitchVisibility() {
        viewForBinding.switchView.visibility = if (biometricsVisible && sectionVisible) View.VISIBLE else View.GONE
    }

    /**
     * Both visibility methods affect switchView, which shows only while both report visible.
     */
    override fun setBiometricsVisible(visible: Boolean) {
        biometricsVisible = visible
        if (visible) {
            viewForBinding.firstDivider.visibility = View.VISIBLE
        } else {
            viewForBinding.firstDivider.visibility = View.GONE
        }
        updateSwitchVisibility()
    }

    /**
     * Toggles the second divider and recomputes the shared switch visibility.
     */
    override fun setSectionVisible(visible: Boolean) {
        sectionVisible = visible
        if (visible) {
            viewForBinding.secondDivider.visibility = View.VISIBLE
        } else {
            viewForBinding.secondDivider.visibility = View.GONE
        }
        updateSwitchVisibility()
    }

    override fun setSwitchChecked(checked: Boolean) {
        viewForBinding.switchView.setChecked(checked)
    }
}
