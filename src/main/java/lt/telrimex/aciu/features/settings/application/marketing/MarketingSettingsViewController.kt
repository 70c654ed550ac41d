/*
 * Shows the marketing consent toggles, with one CheckableControl for each MarketingEditType. The
 * presenter is attached between onStart and onStop. Its initial load calls showMarketingSettings,
 * which binds every toggle. User changes go to submitMarketingEdit. When a type needs notification
 * permission and that permission is denied, the edit is first parked in pendingEditType and the
 * system permission request is launched. The launcher callback then either submits the edit or
 * unchecks the toggle and shows a dialog.
 */
package lt.telrimex.aciu.features.settings.application.marketing

import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SettingsBinding
import javax.inject.Inject
import logging.Logger.AppLogger
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.common.ui.main.CheckableControl
import lt.telrimex.aciu.features.profile.ProfileInfo
import lt.telrimex.aciu.features.profile.edit.EditProfileType
import app.marketing.MarketingEditType
import app.marketing.MarketingSettings
import app.marketing.MarketingSettingsPresenter
import app.marketing.MarketingSettingsView
import app.marketing.MarketingSettingsViewControllerArgs
import notification.NotificationPermissionChecker
import app.util2.DialogFactory

@AndroidEntryPoint
class MarketingSettingsViewController : HiltMarketingSettingsViewController(), MarketingSettingsView {
    @Inject
    lateinit var presenter: MarketingSettingsPresenter

    @Inject
    lateinit var appNotificationsUseCase: NotificationPermissionChecker

    private var binding: SettingsBinding? = null
    private val viewForBinding get() = binding!!
    /**
     * Filled from the navigation arguments in createContent and used by canEdit, so binding
     * toggles before createContent would throw.
     */
    private lateinit var profileInfo: ProfileInfo

    /**
     * Carries the edited type across the asynchronous permission request; both result branches
     * clear it.
     */
    private var pendingEditType: MarketingEditType? = null

    /**
     * Registered as a field initializer, which AndroidX requires to happen before the fragment is
     * created.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            // On grant, the parked edit is submitted as switched on.
            pendingEditType?.let { presenter.submitMarketingEdit(it, true) }
            pendingEditType = null
        } else {
            AppLogger.log("permission denied")
            // On denial, the control is unchecked again and a dismiss-only dialog is shown.
            pendingEditType?.let { findViewForType(it).setChecked(false) }
            pendingEditType = null
            DialogFactory
                .createDismissDialog(requireContext()) { }
                .show()
        }
    }

    override val headerText: String get() = resources.getString(R.string.marketingSettingsHeader)

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        profileInfo = MarketingSettingsViewControllerArgs.fromBundle(requireArguments()).profile
        binding = SettingsBinding.inflate(inflater, container, false)
        return viewForBinding.root
    }

    override fun showProfileEditRequired(profileInfo: ProfileInfo, editProfileType: EditProfileType) {
        navigateWithDirections(MarketingSettingsDirections.actionMarketingToEditProfile(editProfileType, profileInfo))
    }

    override fun shouldShowTopBar(): Boolean = true

    override val screenName: String get() = getString(R.string.marketingSettingsScreenName)

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        presenter.view = this
        presenter.loadInitialSettings()
    }

    override fun onStop() {
        super.onStop()
        presenter.view = null
    }

    override fun showMarketingSettings(marketingSettings: MarketingSettings) {
        // Iterates every enum entry; findViewForType maps each one to a control.
        MarketingEditType.entries.forEach { type ->
            val view = findViewForType(type)
            view.bindToggle(type, type.isOn(marketingSettings))
        }
    }

    private fun CheckableControl.bindToggle(type: MarketingEditType, isOn: Boolean) {
        // The listener is removed before the state is set, so loading settings does not submit
        // edits. animate = false applies the state without animation.
        setOnCheckedChangeListener(null)
        setCheckedAnimated(isOn, animate = false)
        // Whether the control can be changed depends on the presenter and the profile passed in
        // the arguments.
        setEnabled(presenter.canEdit(type, profileInfo))
        // Group types behave like radio buttons: the other members are unchecked first
        if (type.onlyOneCheckedInGroup) {
            // On a group click, applyForGroupMembers unchecks the other members and this control
            // is checked. Then either a permission request is made or the edit is submitted with
            // the negation of the control's current checked state.
            setOnClickListener {
                type.applyForGroupMembers(type) { suggestedEnabled ->
                    findViewForType(suggestedEnabled).setChecked(false)
                }
                findViewForType(type).setChecked(true)
                if(type.requiresNotificationPermissions && appNotificationsUseCase.isPostPermissionDenied() && !isChecked()) {
                    requestNotificationPermission(type)
                } else {
                    presenter.submitMarketingEdit(type, !isChecked())
                }
            }
        } else {
            // Switching on a permission-requiring type while the post permission is denied goes
            // through the permission request. Every other change, including switching off, is
            // submitted directly.
            setOnCheckedChangeListener { _, isChecked ->
                if(type.requiresNotificationPermissions && appNotificationsUseCase.isPostPermissionDenied() && isChecked) {
                    requestNotificationPermission(type)
                } else {
                    presenter.submitMarketingEdit(type, isChecked)
                }
            }
        }
    }

    /**
     * The type is recorded first so the launcher callback can find it. If checkSelfPermission
     * already returns granted, nothing is launched; both rationale branches launch the same
     * request.
     */
    private fun requestNotificationPermission(type: MarketingEditType) {
        pendingEditType = type
        when (PackageManager.PERMISSION_GRANTED) {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.POST_NOTIFICATIONS
            ) -> { }
            else -> {
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                } else {
                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        }
    }

    /**
     * This is a when expression over the enum without an else branch, so any new MarketingEditType
     * entry needs a branch here before the code compiles.
     */
    private fun findViewForType(type: MarketingEditType): CheckableControl = when(type) {
        MarketingEditType.PUSH_MARKETING -> viewForBinding.marketingPush
        MarketingEditType.PROFILING -> viewForBinding.marketingMyDataProfiling
        MarketingEditType.E_RECEIPT_AGREEMENT -> viewForBinding.marketingOnlyEReceipt
        MarketingEditType.EMAIL_RECEIPT_WAIVER -> viewForBinding.marketingOnlyPos
        MarketingEditType.E_RECEIPT_AND_POS_AGREEMENT -> viewForBinding.marketingEReceiptAndPos
        MarketingEditType.INFORM_SMS -> viewForBinding.marketingSms
        MarketingEditType.PUSH_INFO -> viewForBinding.infoPush
        MarketingEditType.INFORM_EMAIL -> viewForBinding.marketingEmail
    }

    /**
     * The control is cast to View so the visibility constant passed by the presenter can be
     * applied directly.
     */
    override fun setEReceiptVisibility(type: MarketingEditType, visibility: Int) {
        (findViewForType(type) as View).visibility = visibility
    }
}
