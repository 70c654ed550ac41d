/*
 * Shows one full-screen failure page and decides where the user goes from it. createContent copies
 * the navigation arguments into fields, and onViewCreated then picks one FailureCustomView show*
 * method by failureType. Each button on that page leads either to goBack or to the block confirm
 * screen. goBack can post a fragment result, then finishes the activity or pops the back stack.
 * homeNavigation controls whether the bottom navigation is hidden between onStart and onStop, and
 * whether the bottom inset is padded. createContent must run before onViewCreated, screenName or
 * trackCurrentScreen reads failureType.
 */
package lt.telrimex.aciu.features.result.failure

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import app.ui.binding.FailureBinding
import block.BlockConfirmArgs
import app.network2.setInsetsListener
import app.failure.FailureControllerArgs
import app.injection.ErrorView
import logging.Logger
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigate
import lt.telrimex.aciu.features.block.BlockConfirmType

/**
 * Back presses and the retry, close and no-network buttons all lead to goBack. The loyalty buttons
 * open the block confirm screen instead.
 */
open class FailureController : HiltFailureController(), ErrorView {

    private var _binding: FailureBinding? = null
    /**
     * Valid only from createContent until onDestroyView nulls _binding; reading it outside that
     * span throws NullPointerException.
     */
    private val binding: FailureBinding
        get() = _binding!!
    /**
     * Set in createContent from the arguments; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var failureType: FailureType
    private var header: String? = null
    private var title: String? = null
    private var message: String? = null
    /**
     * True leaves the bottom navigation alone and drops the bottom inset padding when a home
     * controller is found.
     */
    private var homeNavigation = false
    /**
     * When true, goBack posts a result under "fromFailure" before leaving.
     */
    private var returnResult = false

    init {
        Logger.d("failure init")
    }

    /**
     * Does nothing when findHomeController returns null.
     */
    private fun updateHomeVisibility(visible: Boolean) {
        findHomeController(this)?.setBottomNavVisible(visible)
    }

    override val headerText: String get() = ""

    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FailureBinding.inflate(inflater, container, false)
        val args = FailureControllerArgs.fromBundle(requireArguments())
        failureType = args.type
        header = args.header
        title = args.title
        message = args.subtitle
        homeNavigation = args.showBottomNavigation
        returnResult = args.fragmentResult
        // Only the left item of the top bar is hidden here.
        topBar.setLeftVisibility(View.GONE)
        return binding.root
    }

    override fun shouldShowTopBar() = false

    /**
     * Sets the optional result first, then leaves. A restriction type always finishes the
     * activity, even if entries remain on the back stack. Any other type pops once, and finishes
     * only when popBackStack returns false. For example, GENERAL_ERROR opened as the only
     * destination finds nothing to pop, so the activity finishes.
     */
    protected fun goBack() {
        Logger.d("goBack")
        if (returnResult) {
            val result = Bundle().apply {
                putBoolean("fromFailure", true)
            }
            setFragmentResult("fromFailure", result)
        }
        if (FailureType.restrictionTypes.contains(failureType)) {
            requireActivity().finish()
        } else if (!findNavController().popBackStack()) {
            requireActivity().finish()
        }
    }

    /**
     * GENERAL_WARNING, LOYALTY_CARD_TEMP_BLOCKED, LOYALTY_CARD_SHOP_RESTRICTION and
     * LOYALTY_CARD_WALLET_RESTRICTION fall to else and give null.
     */
    override val screenName: String? get() = when (failureType) {
        FailureType.PAYMENT_LIMITATION -> resources.getString(R.string.paymentLimitationTitle)
        FailureType.NO_NETWORK -> resources.getString(R.string.noNetworkTitle)
        FailureType.GENERAL_ERROR -> resources.getString(R.string.generalErrorTitle)
        FailureType.SHOP_RESTRICTION,
        FailureType.SCAN_AND_GO_RESTRICTION -> resources.getString(R.string.restrictionTitle)
        FailureType.LOYALTY_CARD_RESTRICTION -> resources.getString(R.string.loyaltyRestrictionTitle)
        else -> null
    }

    override fun applyInsetsPadding(root: View) {
        root.setInsetsListener({ insets, v ->
            val systemBottom = when {
                // Padding drops to zero only when both conditions hold. For example, with
                // insets.bottom 48 and homeNavigation false, the bottom padding stays 48.
                findHomeController(this) != null && homeNavigation -> 0
                else -> insets.bottom
            }
            v.setPadding(0, insets.top, 0, systemBottom)
        }, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onStart() {
        super.onStart()
        // Paired with onStop, so the bottom navigation hidden here is shown again when the screen
        // stops.
        if (!homeNavigation) {
            updateHomeVisibility(false)
        }
    }

    override fun onStop() {
        super.onStop()
        if (!homeNavigation) {
            updateHomeVisibility(true)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Covers all ten types. SHOP_RESTRICTION and SCAN_AND_GO_RESTRICTION get no click listener
        // at all.
        when (failureType) {
            FailureType.PAYMENT_LIMITATION -> binding.failureView.showRetryAlert { onPaymentLimitClick() }
            FailureType.NO_NETWORK -> binding.failureView.showNoWifi { onNoNetworkClick() }
            FailureType.GENERAL_ERROR -> binding.failureView.showDefaultError(header, title, message) { onGeneralErrorClick() }
            FailureType.GENERAL_WARNING -> binding.failureView.showAlertError(header, title, message) { onGeneralWarningClick() }
            FailureType.SHOP_RESTRICTION -> binding.failureView.showAlertMessage(
                getString(R.string.shopRestrictionTitle),
                getString(R.string.shopRestrictionMessage)
            )
            FailureType.SCAN_AND_GO_RESTRICTION -> binding.failureView.showAlertMessage(
                getString(R.string.scanAndGoRestrictionTitle),
                getString(R.string.scanAndGoRestrictionMessage)
            )
            FailureType.LOYALTY_CARD_RESTRICTION -> binding.failureView.showErrorFromResources(
                R.string.loyaltyCardTitle, R.string.loyaltyRestrictionMessage
            ) { onLoyaltyRestrictionClick() }
            // Passes header and title, so the subtitle argument is not shown for this type.
            FailureType.LOYALTY_CARD_TEMP_BLOCKED -> binding.failureView.showAlertWithButton(
                header,
                title
            ) { onLoyaltyTempBlockedClick() }
            FailureType.LOYALTY_CARD_SHOP_RESTRICTION -> binding.failureView.showErrorFromResources(
                R.string.loyaltyCardTitle, R.string.loyaltyShopRestrictionMessage
            ) { onLoyaltyShopRestrictionClick() }
            FailureType.LOYALTY_CARD_WALLET_RESTRICTION -> binding.failureView.showErrorFromResources(
                R.string.loyaltyCardTitle, R.string.loyaltyWalletRestrictionMessage
            ) { onLoyaltyWalletRestrictionClick() }
        }
    }

    override fun registerBackCallback() {
        // Removing the old callback first keeps at most one callback from this method registered.
        // Tying it to this lifecycle owner removes it when the fragment is destroyed.
        backCallback?.remove()
        requireActivity().onBackPressedDispatcher.addCallback(
            this, object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    Logger.d("handleOnBackPressed")
                    goBack()
                }
            }.also { backCallback = it }
        )
    }

    private fun onPaymentLimitClick() {
        goBack()
    }

    private fun onNoNetworkClick() {
        goBack()
    }

    private fun onGeneralErrorClick() {
        goBack()
    }

    private fun onGeneralWarningClick() {
        goBack()
    }

    /**
     * All four loyalty handlers open the same screen with UNBLOCK and true.
     */
    private fun onLoyaltyRestrictionClick() {
        navigate(
            R.id.blockConfirmScreen,
            BlockConfirmArgs.Builder(BlockConfirmType.UNBLOCK, true).build().toBundle()
        )
    }

    private fun onLoyaltyTempBlockedClick() {
        navigate(
            R.id.blockConfirmScreen,
            BlockConfirmArgs.Builder(BlockConfirmType.UNBLOCK, true).build().toBundle()
        )
    }

    private fun onLoyaltyShopRestrictionClick() {
        navigate(
            R.id.blockConfirmScreen,
            BlockConfirmArgs.Builder(BlockConfirmType.UNBLOCK, true).build().toBundle()
        )
    }

    private fun onLoyaltyWalletRestrictionClick() {
        navigate(
            R.id.blockConfirmScreen,
            BlockConfirmArgs.Builder(BlockConfirmType.UNBLOCK, true).build().toBundle()
        )
    }

    /**
     * Only the four non-restriction, non-loyalty types report a screen view; every other type
     * skips super.
     */
    override fun trackCurrentScreen() {
        when (failureType) {
            FailureType.PAYMENT_LIMITATION,
            FailureType.NO_NETWORK,
            FailureType.GENERAL_ERROR,
            FailureType.GENERAL_WARNING,-> super.trackCurrentScreen()
            else -> {}
        }
    }

    companion object
}
