/*
 * Builds the profile root screen: it inflates the binding, wires each row's click to a navigation
 * action or a presenter call, and mirrors account and preference state into the block and
 * biometrics switches. The presenter gets this screen as its view in onStart and loses it in
 * onStop, and in between it can call showProfile, showEditProfile or showEvent. The binding exists
 * only from createContent to onDestroyView, so every view access goes through the nullable
 * binding. The block switch is read again in onResume, so returning from another screen shows the
 * current blocked state.
 */
package lt.telrimex.aciu.features.profile.edit

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.features.block.BlockConfirmType
import lt.telrimex.aciu.features.profile.ProfileInfo

import app.profile.ProfilePresenter
import app.profile.ProfileView
import app.auth2.AccountStore
import app.auth2.PreferencesStore
import app.restriction.PageChangeListener
import app.ui.binding.ProfileRootBinding
import app.biometrics.BiometricsUtils
import app.event.AnalyticsEvent
import analytics.AnalyticsTracker

class ProfileRootViewController : ProfileRootControllerBase(), ProfileView, PageChangeListener {
    /**
     * Set in createContent and cleared in onDestroyView, so the fragment keeps no views after its
     * view is destroyed.
     */
    private var binding: ProfileRootBinding? = null

    @Inject
    lateinit var accountHelper: AccountStore
    @Inject
    lateinit var presenter: ProfilePresenter
    @Inject
    lateinit var preferences: PreferencesStore
    @Inject
    lateinit var biometricsUtils: BiometricsUtils

    override val headerText: String get() {
        return ""
    }

    override val screenName: String? get() {
        return null
    }

    override fun onPageChanged(previousPage: Int?, currentPage: Int) {}

    override fun shouldShowTopBar(): Boolean {
        return true
    }

    override fun showEvent(event: AnalyticsEvent) {
        AnalyticsTracker.track(event)
    }

    override fun showProfile(profile: ProfileInfo) {
        binding?.apply {
            // Shows the phone when it is non-null and non-empty, otherwise the email; for example,
            // phone "" with email "a@b" shows "a@b".
            text1.text =
                profile.phone?.takeIf { it.isNotEmpty() } ?: profile.email
            // A null or empty name shows the not-set text instead.
            text2.text =
                if(profile.name.isNullOrEmpty())
                    getString(R.string.profile_info_not_set)
                else
                    profile.name
        }
    }

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val bnd = ProfileRootBinding.inflate(inflater, container, false)
        binding = bnd
        return bnd.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Configure block card switch
        binding?.block?.isChecked = accountHelper.isLoyaltyCardBlocked()
    }

    override fun onStart() {
        super.onStart()

        // The view is attached before loadProfile so the presenter's callbacks can reach this
        // screen; onStop detaches it.
        presenter.view = this
        presenter.loadProfile()
    }

    override fun onStop() {
        super.onStop()

        // Hides any progress still shown before the view is detached.
        dismissProgress()
        presenter.view = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.apply {
            actionSettingsPersonal.setOnClickListener { openMoreProfile(it) }
            blockCard.setOnClickListener { openLoyaltyBlockConfirm(it) }

            // Configure block card switch
            block.isChecked = accountHelper.isLoyaltyCardBlocked()
            // A click listener drives this flow rather than a checked-change listener, so setting
            // isChecked in code opens no confirmation.
            block.setOnClickListener {
                launchBlockToggle(this, it)
            }

            actionAppPermissions.setOnClickListener { openAppSettings(it) }
            actionSettingsApplication.setOnClickListener { openSettingsApplication(it) }
            actionSettingsPin.setOnClickListener { openSecurityCode(it) }
            termsOfUse.setOnClickListener { openTermsSettings(it) }
            profileDetailsButtonAction.setOnClickListener {
                onTopActionClicked(it)
            }
            profilePersonalButtonAction.setOnClickListener {
                onBottomActionClicked(it)
            }

            // Runs after the block switch setup and sets up the biometrics switch.
            refreshToggles()
        }
    }

    override fun showEditProfile(profile: ProfileInfo) {
        navigateWithDirections(ProfileRootViewControllerDirections.actionProfileRootViewControllerToMoreMarketing(profile))
    }

    /**
     * Counts as enabled only when the preference is set and the device reports biometrics
     * available, so a stored true on a device without biometrics shows unchecked.
     */
    private fun isBiometricLoginEnabled(): Boolean {
        return preferences.useBiometrics && biometricsUtils.isAvailable()
    }

    private fun refreshToggles() {
        // The checked state is set before the listener is attached, so this initial value is not
        // written back to the preferences.
        binding?.biometrics?.isChecked = (this.isBiometricLoginEnabled())
        binding?.biometrics?.setOnCheckedChangeListener { _, isChecked -> onBlockSwitchChanged(isChecked)}
        // When biometrics are unavailable, the switch, its container and its label are all
        // disabled together.
        this.biometricsUtils.isAvailable().let {
            binding?.biometrics?.isEnabled = it
            binding?.biometricsContainer?.isEnabled = it
            binding?.biometricsLabel?.isEnabled = it
        }
    }

    private fun onBlockSwitchChanged(isChecked: Boolean) {
        // Stores the switch state as the biometrics preference, which is read again by
        // isBiometricLoginEnabled.
        preferences.useBiometrics = isChecked
    }

    private fun openTermsSettings(view: View) {
        navigateWithDirections(ProfileRootViewControllerDirections.actionStartToTermsSettings())
    }

    private fun openSettingsApplication(view: View) {
        navigateWithDirections(ProfileRootViewControllerDirections.actionSettingsToSettingsApplication())
    }

    private fun openSecurityCode(view: View) {
        navigateWithDirections(ProfileRootViewControllerDirections.actionSettingsToSecurityCode())
    }

    private fun openMoreProfile(view: View) {
        navigateWithDirections(ProfileRootViewControllerDirections.actionProfileRootViewControllerToMoreProfile())
    }

    private fun openLoyaltyBlockConfirm(view: View) {
        navigateWithDirections(ProfileRootViewControllerDirections.actionLoyaltyCardSettingsToBlockConfirm(BlockConfirmType.CANCEL_LOYALTY, false))
    }

    private fun launchBlockToggle(parentBinding: ProfileRootBinding, view: View) {
        // The confirm type is read after the 125 ms delay from the binding passed in: checked
        // leads to BLOCK, unchecked to UNBLOCK. The coroutine runs in the fragment's
        // lifecycleScope on the main dispatcher.
        lifecycleScope.launch(Dispatchers.Main) {
            delay(125)
            navigateWithDirections(ProfileRootViewControllerDirections.actionLoyaltyCardSettingsToBlockConfirm(if(parentBinding.block.isChecked) BlockConfirmType.BLOCK else BlockConfirmType.UNBLOCK, false))
        }
    }

    private fun openAppSettings(view: View) {
        // Does nothing when no activity is attached; otherwise it opens the system app details
        // page for this package.
        if (activity != null) {
            val intent = Intent()
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            val uri: Uri = Uri.fromParts("package", requireActivity().packageName, null)
            intent.data = uri
            startActivity(intent)
        }
    }

    private fun onTopActionClicked(view: View) {
        // Asks the presenter for the profile to edit; showEditProfile is the callback that
        // navigates with it.
        presenter.loadProfileForEdit()
    }

    private fun onBottomActionClicked(view: View) {
        // Hands the bottom action to the presenter's checkLogin.
        presenter.checkLogin()
    }

    companion object
}
