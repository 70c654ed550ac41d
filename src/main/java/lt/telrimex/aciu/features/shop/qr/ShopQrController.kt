/*
 * Runs a screen with two tabs: one scans a QR code with the camera, the other shows the user's
 * loyalty QR code, drawn at the measured width of `logoImage`. `ShopQrViewModel` owns the logic
 * and exposes a `state` flow and an `effects` flow, which are collected while the view is STARTED.
 * State sets which views show, the screen brightness and the progress message. Effects start
 * permission checks, navigation, activity results and error dialogs. `onStart` sets up the click
 * subscriptions, the camera permission flow, the barcode request and a delayed timeout check, and
 * `onStop` tears them down again. `barcodeScanner` is created in `onViewCreated`, so it must exist
 * before `onStart` or `onDestroyView` use it.
 */
package lt.telrimex.aciu.features.shop.qr

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import app.auth2.PreferencesStore
import app.barcode.BarcodeScannerView
import logging.Logger.AppLogger
import app.network2.DebouncedClicks
import app.network2.DisplayTimeTracker
import app.network2.openAppSettings
import app.network2.setLightStatusBar
import app.qrcode.QrCodeBuilder
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import com.jakewharton.rxbinding4.view.layoutChanges
import app.scanner.BarcodeFormat
import app.scanner.BarcodeScanListener
import app.scanner.BarcodeScanner
import app.shop.qr.ScanAndGoMode
import app.shop.qr.ShopQrArgs
import app.shop.qr.ShopQrDirections
import app.ui.binding.CoordinatorScreenBinding
import app.util2.DisposableUtil
import app.util2.ViewUtils
import app.util2.DialogFactory.createCancelConfirmAltDialog
import app.util2.DialogFactory.createCancelConfirmDialog
import app.util2.DialogFactory.createConfirmAltDialog
import app.util2.DialogFactory.createConfirmDialog
import app.util2.hideKeyboard
import com.google.android.material.tabs.TabLayout
import javax.inject.Inject
import kotlinx.coroutines.launch
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity
import lt.telrimex.aciu.features.sg.detect.SgShop
import lt.telrimex.aciu.features.shop.ShopType
import lt.telrimex.aciu.features.shop.qr.ShopQrViewModel.Event
import lt.telrimex.aciu.model.response.BarcodeResponse
import java.util.concurrent.TimeUnit

class ShopQrController : ShopQrFragmentBase() {

    @Inject
    lateinit var preferencesStore: PreferencesStore

    // UI
    private lateinit var barcodeScanner: BarcodeScanner
    /**
     * Set in `onCreateView` and cleared in `onDestroyView`; every access goes through
     * `requireBinding`, which throws outside that window.
     */
    private var binding: CoordinatorScreenBinding? = null

    // ViewModel
    private val viewModel by viewModels<ShopQrViewModel>()

    // Timers
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Tracks time on screen against a 20 minute limit; its state is saved in `onSaveInstanceState`
     * and restored in `onCreateView`, so it carries over when the fragment is recreated.
     */
    private val displayTimeTracker = DisplayTimeTracker(SCREEN_TIMEOUT_MILLIS)

    // State
    private var layoutSubscription: Disposable? = null
    /**
     * Only the most recently shown dialog is kept here, and `onStop` dismisses it; showing a new
     * dialog replaces the reference without dismissing the old one.
     */
    private var currentDialog: AlertDialog? = null
    /**
     * Cleared rather than disposed in `onStop`, so the same container can take new click
     * subscriptions on the next `onStart`.
     */
    private val disposables: CompositeDisposable = CompositeDisposable()

    // Permissions launchers
    private val requestCameraPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            AppLogger.log("requestCameraPermissionLauncher: %b", isGranted)
            // When denied, a dialog lets the user either leave the screen or open the app
            // settings.
            if (isGranted) startScanner() else showCameraPermissionError()
        }

    private val requestLocationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            AppLogger.log("requestLocationPermissionLauncher: %b", isGranted)
            // When denied, a dialog offers the terms through the view model or the app settings.
            if (isGranted) viewModel.startShopDetection() else showLocationPermissionError()
        }

    /**
     * Reads the navigation arguments on every access, and `isCheckout` chooses between the
     * checkout and shop QR titles.
     */
    override val screenName: String get() {
        val shopQrArgs = ShopQrArgs.fromBundle(requireArguments())
        return if (shopQrArgs.isCheckout) {
            resources.getString(R.string.checkoutTitle)
        } else {
            resources.getString(R.string.shopQrTitle)
        }
    }

    override fun applyInsetsPadding(view: View) {
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in `onCreate` rather than with the view, so a result from the terms screen
        // still arrives after the view is recreated. `terms_error` wins over `terms_result`; if
        // neither flag is set, the result counts as a checkout click.
        setFragmentResultListener("terms_request") { _, bundle ->
            if (bundle.getBoolean("terms_error")) {
                viewModel.onTermsDismissed()
                // Selecting the tab fires the tab listener, which reports the new position back to
                // the view model.
                requireBinding().tabs.selectTab(
                    requireBinding().tabs.getTabAt(ScanAndGoMode.SCAN_QR.id)
                )
            } else if (bundle.getBoolean("terms_result")) {
                viewModel.onTermsAccepted()
            } else {
                viewModel.onCheckoutClick()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        super.onCreateView(inflater, container, savedInstanceState)
        // Restored before anything reads the tracker, which is first checked in `onStart`.
        savedInstanceState?.let {
            displayTimeTracker.restoreState(it)
        }
        binding = CoordinatorScreenBinding.inflate(
            inflater,
            container,
            false
        )
        return requireBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.log("onDestroy")
    }

    override fun onDestroyView() {
        AppLogger.log("onDestroyView")
        // Pauses the scanner before the binding, and with it the container holding the scanner
        // view, is released.
        barcodeScanner.pause()
        binding = null
        super.onDestroyView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        displayTimeTracker.saveState(outState)
    }

    override fun onStart() {
        super.onStart()
        viewModel.onScreenStart()

        // Both buttons share one handler, which stops the scanner and hands the close to the view
        // model.
        disposables.add(
            DebouncedClicks.subscribeDebouncedClick(requireBinding().cancelButton) {
                handleCloseButtonClick()
            }
        )
        disposables.add(
            DebouncedClicks.subscribeDebouncedClick(requireBinding().confirmButton) {
                handleCloseButtonClick()
            }
        )

        requireBinding().headerLayout.requestApplyInsets()

        // Checked on every start, so returning from system settings with the permission granted
        // starts the scanner. If a rationale is due, an explanation dialog is shown first;
        // otherwise the system prompt is launched directly.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            startScanner()
        } else {
            AppLogger.warn("no camera permissions")
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                showCameraPermissionWarning()
            } else {
                requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }

        // Waits for the first layout change of `logoImage`, then uses its measured width as the QR
        // side length. Because of `firstOrError` only one event is handled, so if the width is
        // still 0 then, no barcode is requested during this start.
        layoutSubscription = requireBinding().logoImage.layoutChanges()
            .firstOrError()
            .subscribe { _ ->
                if (requireBinding().logoImage.measuredWidth > 0) {
                    DisposableUtil.disposeSafely(layoutSubscription)
                    viewModel.loadLoyaltyBarcode(qrSize = requireBinding().logoImage.measuredWidth)
                }
            }

        // The timeout check runs 250 ms after start; if the 20 minute limit has passed, the screen
        // closes.
        handler.postDelayed({
            displayTimeTracker.checkTimeEnded {
                AppLogger.log("on screen time ended")
                exitScreen()
            }
        }, 250)
        (requireActivity() as AppCompatActivity).setLightStatusBar(false)
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as AppCompatActivity).setLightStatusBar(true)
        pauseScanning()
        // Resets brightness here too, so a maximum brightness set for the Show QR tab does not
        // outlast the screen.
        setBrightnessDefault()

        DisposableUtil.disposeSafely(layoutSubscription)

        viewModel.onScreenStop()
        displayTimeTracker.resume()

        // Also drops a pending delayed `exitScreen` from `finishWithScanAndGo`, so a screen
        // stopped within that second does not close itself.
        handler.removeCallbacksAndMessages(null)
        disposables.clear()

        currentDialog?.dismiss()
        currentDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The `flowType` argument must be present and hold a `ShopType`; otherwise `!!` or the
        // cast throws.
        val shopType = requireArguments().getParcelable<Parcelable>("flowType")!! as ShopType
        viewModel.onShopTypeSelected(shopType)

        // Tabs and scanner are built before the observers start, because state rendering touches
        // the tab views and `stopScanning` needs `barcodeScanner`.
        setupTabs()
        val scannerContainer = requireBinding().contentFrame
        setupScanner(scannerContainer)
        activity.hideKeyboard()
        observeState()
        observeEffect()
    }

    private fun setupTabs() {
        val tabItems = arrayListOf<String>().apply {
            add(getString(R.string.scanQr))
            add(getString(R.string.showQr))
        }

        val tabsLayout = requireBinding().tabs
        // Tabs are added in this order, so Scan QR sits at position 0 and Show QR at position 1;
        // the listener reports positions, not ids.
        val scanQRTab = tabsLayout.newTab()
            .setId(ScanAndGoMode.SCAN_QR.id)
            .setText(getString(R.string.scanQr))

        val showQRTab = tabsLayout.newTab()
            .setId(ScanAndGoMode.SHOW_QR.id)
            .setText(getString(R.string.showQr))

        tabsLayout.addTab(scanQRTab)
        tabsLayout.addTab(showQRTab)

        // `TabLayout` calls `onTabUnselected` for the old tab before `onTabSelected` for the new
        // one, so the last position the view model receives is the newly selected tab.
        tabsLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewModel.onTabSelected(tab.position)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                viewModel.onTabSelected(tab.position)
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })

        // The first `addTab` into an empty `TabLayout` already selects Scan QR before the listener
        // exists, so selecting it again here only fires the empty reselect callback; selecting
        // Show QR reports position 1.
        when (viewModel.state.value.selectedTab) {
            ScanAndGoMode.SCAN_QR -> {
                scanQRTab.select()
            }

            ScanAndGoMode.SHOW_QR -> {
                showQRTab.select()
            }

            else -> {
                // Ignore
            }
        }
    }

    private fun setupScanner(scannerContainer: ViewGroup) {
        // The scanner is limited to QR codes.
        barcodeScanner = BarcodeScannerView(requireContext()).apply {
            setBarcodeType(BarcodeFormat.QR)
        }

        barcodeScanner.setScanListener(object : BarcodeScanListener {
            override fun onError(exception: IllegalArgumentException) {
                // The error can arrive after the fragment has detached, and then no dialog is
                // built.
                if (context == null) {
                    return
                }
                AlertDialog.Builder(requireContext())
                    .setCancelable(false)
                    .setMessage(getString(R.string.scannerErrorMessage))
                    .setPositiveButton(R.string.scannerErrorButton) { dialog, _ ->
                        dialog.dismiss()
                        exitScreen()
                    }.show()
            }

            // The flow type is read again from the arguments on each scan and sent with the
            // scanned text.
            override fun onBarcodeScanned(value: String) {
                val shopType = requireArguments().getParcelable<Parcelable>("flowType")!! as ShopType
                viewModel.onQrCodeScanned(shopType, value)
            }
        })
        // The container is emptied first so that it only ever holds the current scanner view.
        scannerContainer.apply {
            removeAllViews()
            addView(barcodeScanner as View)
        }
    }

    private fun observeState() {
        lifecycleScope.launch {
            // Collection stops below STARTED and starts again on the next start, so the screen
            // redraws from the latest state each time it becomes visible.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collect { state ->
                    when (state.selectedTab) {
                        ScanAndGoMode.SCAN_QR -> {
                            showScanner()
                            setBrightnessDefault()
                        }

                        ScanAndGoMode.SHOW_QR -> {
                            showQr()
                            // The info card and full brightness appear only once the QR may be
                            // shown. The bitmap is drawn only when the state carries a barcode, at
                            // the size it was requested with.
                            if (state.shouldDisplayQR) {
                                requireBinding().infoCard.visibility = View.VISIBLE
                                setBrightnessMax()
                                state.barcode?.let { barcode ->
                                    showBarcode(barcode.size, barcode.value)
                                }
                            } else {
                                requireBinding().infoCard.visibility = View.GONE
                                setBrightnessDefault()
                            }
                        }

                        else -> {
                            // ignore
                        }
                    }

                    // `tabsVisible` hides or shows the whole body, whichever tab is selected.
                    requireBinding().bodyLayout.visibility =
                        if (state.tabsVisible) View.VISIBLE else View.GONE

                    // Progress
                    if (state.progress) {
                        // Each state emission either shows the progress message or dismisses it,
                        // so progress follows `state.progress` directly.
                        showMessage(R.string.progressMessage)
                    } else {
                        dismissProgress()
                    }
                }
            }
        }
    }

    private fun observeEffect() {
        lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // Effects are one-off events, each mapped to a navigation, permission, result or
                // error action; event types not listed are ignored.
                viewModel.effects.collect { event: Event ->
                    when (event) {
                        is Event.QRScannedSuccessfully -> finishWithResult(event.barcodeResponse)
                        is Event.ScanAndGoShopDetected -> finishWithScanAndGo(event.sgShop)
                        Event.CheckLocationPermission -> checkLocationPermission()
                        Event.ScanAndGoTerms -> openScanAndGoTerms()
                        Event.GoBack -> exitScreen()
                        is Event.ErrorResId -> handleErrorWithRes(event.throwable, event.message)
                        is Event.ErrorString -> handleError(event.throwable, event.message)
                        is Event.QRLoyaltyCardError -> handleQrCardError(event.throwable)
                        is Event.ValidationError -> showValidationError(event.throwable)
                        // Only the camera stops here; the scanner is started again by the next
                        // `onStart` permission check.
                        Event.PauseScan -> stopScanning()
                        else -> {
                        }
                    }
                }
            }
        }
    }

    // View Handling
    private fun checkLocationPermission() {
        // There are three outcomes: with the permission granted, shop detection starts; when a
        // rationale is due, the view model is told `onStop` and an explanation dialog is shown;
        // otherwise it is told `onPause` and the system prompt is launched.
        when {
            ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED -> {
                viewModel.startShopDetection()
            }

            shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION) -> {
                viewModel.onStop()
                showLocationPermissionWarning()
            }

            else -> {
                viewModel.onPause()
                requestLocationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }
    }

    private fun showLocationPermissionWarning() {
        AppLogger.log("showLocationPermissionWarning")
        if (isAdded) {
            // Confirming the explanation dialog launches the same permission request as the direct
            // path.
            currentDialog = createConfirmAltDialog(requireContext()) {
                it.dismiss()
                requestLocationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
            currentDialog?.show()
        }
    }

    private fun showLocationPermissionError() {
        AppLogger.log("showLocationPermissionError")
        // Cancelling falls back to showing the terms, and confirming opens the app settings so the
        // user can grant location.
        currentDialog = createCancelConfirmAltDialog(
            context = requireContext(),
            onCancel = {
                it.dismiss()
                viewModel.showTerms()
            },
            onConfirm = {
                it.dismiss()
                requireActivity().openAppSettings()
            },
        )
        currentDialog?.show()
    }

    private fun pauseScanning() {
        stopScanning()
    }

    private fun stopScanning() {
        barcodeScanner.stop()
    }

    private fun openScanAndGoTerms() {
        navigateWithDirections(ShopQrDirections.actionQrToSgTerms())
    }

    /**
     * Over the camera the header is transparent and the info card is made invisible, so it still
     * takes up layout space.
     */
    private fun showScanner() {
        requireBinding().footerLayout.visibility = View.VISIBLE
        requireBinding().infoCard.visibility = View.INVISIBLE
        requireBinding().headerLayout.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * The info card is left alone here; the state collector decides its visibility from
     * `shouldDisplayQR`.
     */
    private fun showQr() {
        requireBinding().footerLayout.visibility = View.INVISIBLE
        val color = requireContext().getColor(R.color.shopQrHeaderBackground)
        requireBinding().headerLayout.setBackgroundColor(color)
    }

    private fun setBrightnessDefault() {
        // Skipped when the fragment is detached, since there is no window to change.
        if (activity != null) {
            ViewUtils.setScreenBrightness(requireActivity().window, -1.0f)
        }
    }

    private fun setBrightnessMax() {
        if (activity != null) {
            ViewUtils.setScreenBrightness(requireActivity().window, 1.0f)
        }
    }

    /**
     * Cancelling leaves the screen, and confirming opens the app settings so the camera can be
     * enabled.
     */
    private fun showCameraPermissionError() {
        AppLogger.log("showCameraPermissionError")
        currentDialog = createCancelConfirmDialog(
            context = requireContext(),
            onCancel = {
                it.dismiss()
                exitScreen()
            },
            onConfirm = {
                it.dismiss()
                requireActivity().openAppSettings()
            }
        )
        currentDialog?.show()
    }

    /**
     * Only shown while the fragment is added; confirming repeats the camera permission request.
     */
    private fun showCameraPermissionWarning() {
        AppLogger.log("showCameraPermissionWarning")
        if (isAdded) {
            currentDialog = createConfirmDialog(requireContext()) {
                it.dismiss()
                requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
            currentDialog?.show()
        }
    }

    /**
     * The result intent carries only the CHECKOUT flow type, and the screen then closes at once.
     */
    private fun finishWithResult(barcodeResponse: BarcodeResponse) {
        val intent = Intent().also {
            it.putExtra("flowType", ShopType.CHECKOUT as Parcelable)
        }
        requireActivity().setResult(Activity.RESULT_OK, intent)

        exitScreen()
    }

    /**
     * The result carries the Scan and Go flow type and the detected shop. Exit is delayed by 1000
     * ms on the main handler, and `onStop` cancels it if the screen stops first.
     */
    private fun finishWithScanAndGo(sgShop: SgShop) {
        val intent = Intent().also {
            it.putExtra("flowType", ShopType.SCAN_AND_GO as Parcelable)
            it.putExtra("sgShop", sgShop)
        }
        requireActivity().setResult(Activity.RESULT_OK, intent)
        handler.postDelayed({ exitScreen() }, 1000)
    }

    private fun startScanner() {
        barcodeScanner.start(this)
    }

    /**
     * If `popBackStack` returns false, this is the only destination left, so the activity finishes
     * with the close animation and `setShowPin(false)` is called before it finishes.
     */
    private fun exitScreen() {
        if (!findNavController().popBackStack()) {
            BaseLoggedInActivity.setShowPin(false)
            requireActivity().finish()
            requireActivity().overridePendingTransition(
                R.anim.close_enter,
                R.anim.close_exit,
            )
        }
    }

    /**
     * Builds a square `size`×`size` bitmap from the loyalty barcode text with the QR colours;
     * `clipToOutline` clips the image to the view's outline.
     */
    private fun showBarcode(size: Int, loyaltyCardBarcode: String) {
        AppLogger.log("showing barcode, size: %d", size)

        val writer = QrCodeBuilder.from(loyaltyCardBarcode)
        val bitmap = writer
            .size(size, size)
            .colors(
                resources.getColor(R.color.qrForeground, null),
                resources.getColor(R.color.qrBackground, null)
            )
            .build()
        requireBinding().logoImage.clipToOutline = true
        requireBinding().logoImage.setImageBitmap(bitmap)
    }

    /**
     * Scanning stops before the view model handles the close, so the camera does not keep running
     * while the screen leaves.
     */
    private fun handleCloseButtonClick() {
        pauseScanning()
        viewModel.onCloseClick()
    }

    private fun handleQrCardError(throwable: Throwable) {
        handleError(throwable, getString(R.string.loyaltyCardQrError))
    }

    /**
     * The message is resolved and tracked, then handled, and `handleError`'s result is passed
     * back.
     */
    private fun handleErrorWithRes(throwable: Throwable, resId: Int): Boolean {
        val toastMessage = getString(resId)
        trackMessage(toastMessage)
        return handleError(throwable, toastMessage)
    }

    /**
     * The title and the message are joined with a newline into a single error text.
     */
    private fun showValidationError(throwable: Throwable) {
        handleError(
            throwable,
            getString(R.string.validationErrorTitle) + "\n" + getString(R.string.validationErrorMessage),
        )
    }

    /**
     * Throws if called before `onCreateView` or after `onDestroyView`.
     */
    private fun requireBinding(): CoordinatorScreenBinding = binding!!

    companion object {
        private val SCREEN_TIMEOUT_MILLIS = TimeUnit.MINUTES.toMillis(20)
    }
}
