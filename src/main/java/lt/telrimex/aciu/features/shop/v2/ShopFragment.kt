/*
 * Renders the checkout screen for an in-store payment and passes user actions and one-shot events
 * between the view and ShopViewModel. The fragment forwards its lifecycle callbacks and the PIN
 * screen result to the view model. In onViewCreated it subscribes to three streams: uiEventsFlow
 * for progress messages, events for dialogs and navigation, and state for the whole screen model.
 * Each state emission is drawn by the render helpers in a fixed order, and then the restriction
 * manager is told whether a transaction is in progress. The binding exists only between
 * createContent and onDestroyView, and every render helper reads it through fragmentBinding, so
 * they must run only while the view exists.
 */
package lt.telrimex.aciu.features.shop.v2

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ProfileScreenBinding
import javax.inject.Inject
import logging.Logger
import lt.telrimex.app.R
import lt.telrimex.aciu.features.home.RestrictionManager
import lt.telrimex.aciu.features.pin.PinActivity
import pager.ScannerPagerSlot
import shopflow.AutoPaymentAcceptedEvent
import shopflow.StopAutoPaymentEvent
import app.checkout.CheckoutArgs
import shopflow.HideLoadingEvent
import shopflow.CloseShopEvent
import shopflow.OpenShopEvent
import shopflow.PaymentEvent
import shopflow.TransactionClosedEvent
import shopflow.ShowLoadingEvent
import status.DomainStatus

@AndroidEntryPoint
class ShopFragment : ShopFragmentBase() {

    /**
     * Receives the shop-in-progress flag from two places: the state observer and
     * TransactionClosedEvent. Hilt fills it when the fragment attaches.
     */
    @Inject
    lateinit var restrictionManager: RestrictionManager

    /**
     * Read lazily from the fragment's arguments on first access. headerText uses pageSelection to
     * choose its string.
     */
    val args by navArgs<CheckoutArgs>()
    private val viewModel: ShopViewModel by viewModels()

    /**
     * Non-null only between createContent and onDestroyView. It is cleared there so the fragment
     * does not hold on to a destroyed view hierarchy.
     */
    private var binding: ProfileScreenBinding? = null
    /**
     * The alert currently shown for an auto-payment event, or null. dismissDialog closes it and
     * clears this reference.
     */
    private var dialog: AlertDialog? = null

    /**
     * Throws NullPointerException if read outside the view's lifetime, such as from a callback
     * that runs after onDestroyView.
     */
    private val fragmentBinding get() = binding!!

    /**
     * Queues navigation work on the main thread, so it runs after the current observer callback
     * has returned rather than inside it.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    /**
     * Inflates without attaching to container, because the fragment adds the returned root view
     * itself.
     */
    override fun createContent(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ProfileScreenBinding.inflate(inflater, container, false)
        return fragmentBinding.root
    }

    override fun shouldShowTopBar(): Boolean = false

    /**
     * Computed on every read: pageSelection true gives shopHeaderSelected and false gives
     * shopHeaderDefault.
     */
    override val headerText: String get() {
        return if (args.pageSelection)
            resources.getString(R.string.shopHeaderSelected)
        else
            resources.getString(R.string.shopHeaderDefault)
    }

    override val screenName: String = ""

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for request code 145 whose auto_payment extra is true reaches
        // the view model. A missing extra counts as false, and any other code, a cancelled result
        // or a null intent is ignored.
        if (requestCode == 145 && resultCode == Activity.RESULT_OK &&
            data != null && data.getBooleanExtra("auto_payment", false)
        ) {
            viewModel.onAutoPaymentAccepted()
        }
    }

    /**
     * Each lifecycle callback is forwarded after its superclass call, so the view model sees
     * start, resume and stop in the platform's order.
     */
    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    override fun onStart() {
        super.onStart()
        viewModel.onStart()
    }

    override fun onStop() {
        super.onStop()
        viewModel.onStop()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the binding. The observers below are registered against viewLifecycleOwner,
        // whose lifecycle ends with the view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both branches match single objects, so any other event on this stream falls through the
        // when and does nothing.
        viewModel.uiEventsFlow.observe(viewLifecycleOwner) { event ->
            when (event) {
                ShowLoadingEvent -> {
                    showMessage(R.string.shopError)
                }

                HideLoadingEvent -> {
                    dismissProgress()
                }
            }
        }

        // Navigation events are posted through mainHandler, while dialog events and
        // TransactionClosedEvent act at once inside the callback.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            Logger.i("navigation event: $event")
            when (event) {
                is PaymentEvent -> {
                    mainHandler.post {
                        navigateToPinConfirm(event.transaction, event.cardLast4Numbers)
                    }
                }

                is AutoPaymentAcceptedEvent -> {
                    if (event.showDialog) {
                        // The reference is kept so that a later AutoPaymentAcceptedEvent or StopAutoPaymentEvent
                        // with showDialog false can close this dialog through dismissDialog.
                        dialog = AlertDialog.Builder(requireContext())
                            .setMessage(R.string.billDialogText)
                            .setPositiveButton(R.string.dialogOk, null)
                            .setCancelable(false)
                            .show()
                    } else {
                        dismissDialog()
                    }
                }

                is StopAutoPaymentEvent -> {
                    // Handled like AutoPaymentAcceptedEvent but with cardDialogText. Whichever
                    // dialog was created last is the one stored in dialog.
                    if (event.showDialog) {
                        // With setCancelable(false), back presses and outside taps leave the
                        // dialog open. The OK button, which has no listener, still closes it.
                        dialog = AlertDialog.Builder(requireContext())
                            .setMessage(R.string.cardDialogText)
                            .setPositiveButton(R.string.dialogOk, null)
                            .setCancelable(false)
                            .show()
                    } else {
                        dismissDialog()
                    }
                }

                OpenShopEvent -> {
                    mainHandler.post {
                        navigateToShop()
                    }
                }

                CloseShopEvent -> {
                    mainHandler.post {
                        navigateToHome()
                    }
                }

                TransactionClosedEvent -> {
                    // Clears the flag immediately. The next state emission sets it again from
                    // transactionStatus, so the flag stays cleared only while that status is null.
                    restrictionManager.setShopInProgress(false)
                }
            }
        }

        // The helpers run in this order on every emission. Each one sets the visibility of every
        // view it owns, so a view hidden by an earlier state comes back when a new state asks for
        // it.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            Logger.d("shop view state updated: $state")
            fragmentBinding.headerTitle.text = state.header

            renderTotals(state)
            renderAmounts(state.paymentData)
            renderStatus(state.paymentData.purchaseAmount, state.statusData)
            renderButtons(state)
            renderBanner(state)

            // Any non-null transactionStatus counts as in progress, and only null clears the flag
            // here.
            val inProgress = state.statusData.transactionStatus != null
            restrictionManager.setShopInProgress(inProgress)
        }
    }

    /**
     * Fills the header subtitle with posData.address and the footer with posData.time.
     */
    private fun renderTotals(state: ShopViewModel.PaymentState) {
        val posData = state.posData
        fragmentBinding.headerSubtitle.text = posData.address
        fragmentBinding.footerText.text = posData.time
    }

    /**
     * The summary block is shown only when showBill is true. The texts are set either way, so they
     * are already current when the block reappears.
     */
    private fun renderAmounts(paymentData: ShopViewModel.PaymentData) {
        fragmentBinding.summaryLayout.isVisible = paymentData.showBill
        fragmentBinding.summaryTitle.text = paymentData.purchaseAmount
        fragmentBinding.summaryText.text = paymentData.maximaMoneyAmount
        fragmentBinding.detailsTitle.text = paymentData.savedAmount
    }

    /**
     * Each text view is shown only when its string is non-empty, so an empty string hides it. The
     * progress amount needs both the PROGRESS indicator and PAYMENT_IN_PROGRESS. For example,
     * PROGRESS with any other status shows the spinner but not the amount.
     */
    private fun renderStatus(paymentProgressAmount: String, statusData: ShopViewModel.StatusData) {
        fragmentBinding.statusTitle.apply {
            isVisible = statusData.statusTitle.isNotEmpty()
            text = statusData.statusTitle
        }
        fragmentBinding.statusText.apply {
            isVisible = statusData.statusSubtitle.isNotEmpty()
            text = statusData.statusSubtitle
        }
        fragmentBinding.messageTitle.apply {
            isVisible = statusData.warning.isNotEmpty()
            text = statusData.warning
        }
        fragmentBinding.progressText.apply {
            isVisible =
                statusData.statusIndicator == ShopViewModel.StatusData.StatusIndicator.PROGRESS && statusData.transactionStatus == DomainStatus.PAYMENT_IN_PROGRESS
            text = paymentProgressAmount
        }
        // For SUCCESS, WARNING, NETWORK_ERROR and PROGRESS, exactly one of animationView,
        // messageImage and progressIndicator is visible. Any other indicator hides all three and
        // uses the default title color.
        when (statusData.statusIndicator) {
            ShopViewModel.StatusData.StatusIndicator.SUCCESS -> {
                fragmentBinding.animationView.apply {
                    isVisible = true
                    // When statusIndicatorChanged is true, the animation restarts from the
                    // beginning. Otherwise, unless it is still running, it jumps to its last frame
                    // (progress 1), so rendering the same SUCCESS state again shows the finished
                    // image without replaying it.
                    if (statusData.statusIndicatorChanged) {
                        cancelAnimation()
                        playAnimation()
                        Logger.i("status animation: play")
                    } else if (!isAnimating) {
                        progress = 1f
                        Logger.i("status animation: end")
                    }
                }
                fragmentBinding.messageImage.isVisible = false
                fragmentBinding.progressIndicator.isVisible = false
                fragmentBinding.statusTitle.setTextColor(resources.getColor(R.color.statusSuccess, null))
            }

            ShopViewModel.StatusData.StatusIndicator.WARNING -> {
                fragmentBinding.animationView.isVisible = false
                fragmentBinding.messageImage.apply {
                    isVisible = true
                    setImageResource(R.drawable.statusWarning)
                }
                fragmentBinding.progressIndicator.isVisible = false
                fragmentBinding.statusTitle.setTextColor(resources.getColor(R.color.statusWarning, null))
            }

            // Uses the same views as WARNING, with the network-error icon and the warning title
            // color.
            ShopViewModel.StatusData.StatusIndicator.NETWORK_ERROR -> {
                fragmentBinding.animationView.isVisible = false
                fragmentBinding.messageImage.apply {
                    isVisible = true
                    setImageResource(R.drawable.statusNetworkError)
                }
                fragmentBinding.progressIndicator.isVisible = false
                fragmentBinding.statusTitle.setTextColor(resources.getColor(R.color.statusWarning, null))
            }

            ShopViewModel.StatusData.StatusIndicator.PROGRESS -> {
                fragmentBinding.animationView.isVisible = false
                fragmentBinding.messageImage.isVisible = false
                fragmentBinding.progressIndicator.isVisible = true
                fragmentBinding.statusTitle.setTextColor(resources.getColor(R.color.statusDefault, null))
            }

            else -> {
                fragmentBinding.animationView.isVisible = false
                fragmentBinding.messageImage.isVisible = false
                fragmentBinding.progressIndicator.isVisible = false
                fragmentBinding.statusTitle.setTextColor(
                    resources.getColor(
                        R.color.statusDefault
                        , null
                    )
                )
            }
        }
    }

    /**
     * Every branch sets the visibility of both buttons, and setOnClickListener replaces any
     * earlier listener, so a visible button never carries a handler from a previous state. For
     * example, RETRY_AND_CLOSE puts retry on the primary button and close on the secondary, while
     * CLOSE moves close to the primary and hides the secondary.
     */
    private fun renderButtons(state: ShopViewModel.PaymentState) {
        when (state.buttonsData.buttonState) {
            ShopViewModel.ButtonsData.ButtonState.PAY_WITH_APP_AND_ANOTHER_WAY -> {
                fragmentBinding.primaryButton.apply {
                    isVisible = true
                    text = getString(R.string.payWithApp)
                    setOnClickListener {
                        viewModel.onPaymentClick()
                    }
                }
                fragmentBinding.secondaryButton.apply {
                    isVisible = true
                    text = getString(R.string.payAnotherWay)
                    setOnClickListener {
                        viewModel.onPayAnotherWayClick()
                    }
                }
            }

            ShopViewModel.ButtonsData.ButtonState.STOP_PAY_AND_ANOTHER_WAY -> {
                fragmentBinding.primaryButton.apply {
                    isVisible = true
                    text = getString(R.string.stopPayment)
                    setOnClickListener {
                        viewModel.onStopPaymentClick()
                    }
                }
                fragmentBinding.secondaryButton.apply {
                    isVisible = true
                    text = getString(R.string.payAnotherWay)
                    setOnClickListener {
                        viewModel.onPayAnotherWayClick()
                    }
                }
            }

            ShopViewModel.ButtonsData.ButtonState.PAY_ANOTHER_WAY -> {
                fragmentBinding.primaryButton.isVisible = false
                fragmentBinding.secondaryButton.apply {
                    isVisible = true
                    text = getString(R.string.payAnotherWay)
                    setOnClickListener {
                        viewModel.onPayAnotherWayClick()
                    }
                }
            }

            ShopViewModel.ButtonsData.ButtonState.RETRY_AND_CLOSE -> {
                fragmentBinding.primaryButton.apply {
                    isVisible = true
                    text = getString(R.string.retryPayment)
                    setOnClickListener {
                        viewModel.onRetryPaymentClick()
                    }
                }
                fragmentBinding.secondaryButton.apply {
                    isVisible = true
                    text = getString(R.string.close)
                    setOnClickListener {
                        viewModel.onCloseClick()
                    }
                }
            }

            ShopViewModel.ButtonsData.ButtonState.CLOSE -> {
                fragmentBinding.primaryButton.apply {
                    isVisible = true
                    text = getString(R.string.close)
                    setOnClickListener {
                        viewModel.onCloseClick()
                    }
                }
                fragmentBinding.secondaryButton.isVisible = false
            }

            ShopViewModel.ButtonsData.ButtonState.EMPTY -> {
                fragmentBinding.primaryButton.isVisible = false
                fragmentBinding.secondaryButton.isVisible = false
            }
        }
    }


    /**
     * The banner's visibility follows maxSumWarning.showWarning, and its text is written even
     * while it is hidden.
     */
    private fun renderBanner(state: ShopViewModel.PaymentState) {
        fragmentBinding.messageText.apply {
            isVisible = state.maxSumWarning.showWarning
            text = state.maxSumWarning.warning
        }
    }

    /**
     * When no dialog is stored, this only sets the reference to null again.
     */
    private fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    /**
     * Passes the transaction and the card's last four digits to PinActivity.launchShopPin, with
     * this fragment as the caller.
     */
    private fun navigateToPinConfirm(shopTransactionDomain: ShopTransactionDomain, cardLast4Numbers: String) {
        Logger.i("navigateToPinConfirm")
        PinActivity.launchShopPin(
            this,
            shopTransactionDomain,
            cardLast4Numbers
        )
    }

    /**
     * Switches the home pager to the SHOP slot. If no controller is found or it is not added,
     * nothing happens.
     */
    private fun navigateToShop() {
        Logger.i("navigateToShop")
        val controller = findHomeController(this)
        if (controller != null && controller.isAdded) {
            controller.selectPage2(ScannerPagerSlot.SHOP.id)
        }
    }

    /**
     * Moves the pager to the QR slot and then refreshes the home page. Both steps are skipped when
     * no added controller is found.
     */
    private fun navigateToHome() {
        Logger.i("navigateToHome")
        val controller = findHomeController(this)
        if (controller != null && controller.isAdded) {
            controller.selectPage2(ScannerPagerSlot.QR.id)
            controller.refreshAciuPage()
        }
    }

    companion object

}
