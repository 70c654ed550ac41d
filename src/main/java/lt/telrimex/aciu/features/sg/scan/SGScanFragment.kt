/*
 * Hosts a camera barcode scanner, hands each scanned code to SGScanViewModel and sends a
 * successful result back to the hosting activity. onCreateView inflates the binding and notifies
 * the view model, onViewCreated builds and wires the scanner view, onStart checks camera
 * permission and starts scanning, and onStop stops the scanner and drops pending delayed work.
 * Scanned codes go to the view model together with the scan type from the navigation args. The
 * view model's effects are collected only while the view is started, and they drive the success
 * exit, a temporary error message with a rescan, and the progress state.
 */
package lt.telrimex.aciu.features.sg.scan

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.network2.openAppSettings
import app.network2.setLightStatusBar
import app.network2.dpToPx
import app.util2.DialogFactory
import app.scanner.BarcodeFormat
import app.scanner.BarcodeScanListener
import app.scanner.BarcodeScanner
import app.barcode.BarcodeScannerView
import app.ui.binding.CoordinatorBinding
import kotlinx.coroutines.launch
import lt.telrimex.app.R
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity
import lt.telrimex.aciu.features.sg.scan.SGScanViewModel.ScanEffect
import sgdata.SGScanArgs
import app.scanner.SGBarcodeResult
import timber.log.Timber

class SGScanFragment : SGScanFragmentBase() {
    companion object {
    }

    private val viewModel by viewModels<SGScanViewModel>()
    val args: SGScanArgs by navArgs()
    private var _binding: CoordinatorBinding? = null
    private var dialog: AlertDialog? = null
    private lateinit var barcodeScanner: BarcodeScanner
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!
    /**
     * Registered as a property initializer so the launcher exists before the fragment is created,
     * which the Activity Result API requires; the answer arrives in onCameraPermissionResult.
     */
    private val requestCameraPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onCameraPermissionResult)
    /**
     * Both actions are posted on mainHandler by the BarcodeError effect; onStop removes any still
     * pending so they neither restart the scanner nor touch the binding after the screen stops.
     */
    private val startScanAction = { startScanning() }
    private val hideErrorAction = { binding.errorButton.visibility = View.GONE }
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun applyInsetsPadding(view: View) = Unit
    override val screenName: String get() = resources.getString(R.string.screenTitle)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        super.onCreateView(inflater, container, savedInstanceState)

        _binding = CoordinatorBinding.inflate(inflater, container, false)

        viewModel.onCreated()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onStart() {
        super.onStart()

        // Granted permission starts scanning at once; otherwise a rationale dialog or the system
        // request runs, and scanning starts later from onCameraPermissionResult.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startScanning()
        } else {
            Timber.w("no camera permissions")

            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                showCameraPermissionWarning()
            } else {
                requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
            }
        }

        (requireActivity() as AppCompatActivity).setLightStatusBar(false)
    }

    override fun onStop() {
        super.onStop()

        (requireActivity() as AppCompatActivity).setLightStatusBar(true)

        // Clears every pending callback on this handler, both the 400 ms rescan and the 5 s error
        // hide.
        mainHandler.removeCallbacksAndMessages(null)

        stopScanner()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupBarcodeScanner()
        setupErrorButton()
        setupBackButton()
        updateTexts()
        observeEffects()
    }

    /**
     * Pops this screen off the navigation back stack; if nothing can be popped, it resets the
     * skip-app-start-sync flag and finishes the whole activity with the back animation.
     */
    private fun exitIfUnauthorized() {
        if (!findNavController().popBackStack()) {
            BaseLoggedInActivity.setSkipAppStartSync(false)
            requireActivity().finish()
            requireActivity().overridePendingTransition(
                R.anim.back_enter,
                R.anim.back_exit
            )
        }
    }

    private fun setupBarcodeScanner() {
        // The scanner view is limited to the RETAIL barcode format.
        barcodeScanner = BarcodeScannerView(requireContext()).apply {
            setBarcodeType(BarcodeFormat.RETAIL)
        }
        barcodeScanner.setScanListener(object : BarcodeScanListener {
            override fun onBarcodeScanned(barcode: String) {
                viewModel.onBarcodeScanned(args.sgScanType, barcode)
            }

            // The dialog cannot be cancelled, so OK is the only way out, and OK leaves the screen.
            override fun onError(error: IllegalArgumentException) {
                AlertDialog.Builder(requireContext())
                    .setCancelable(false)
                    .setMessage(getString(R.string.barcodeErrorMessage))
                    .setPositiveButton(R.string.okButton) { dialog, _ ->
                        dialog.dismiss()
                        exitIfUnauthorized()
                    }
                    .show()
            }
        })
        // Empties the container first so the scanner view created here is its only child.
        binding.scannerContainer.removeAllViews()
        binding.scannerContainer.addView(barcodeScanner as View)
    }

    private fun observeEffects() {
        lifecycleScope.launch {
            // The flow is collected only while the view lifecycle is at least STARTED; collection
            // is cancelled on stop and starts again on the next start.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.effects.collect { effect ->
                    Timber.d("effect: %s", effect.toString())

                    when (effect) {
                        is ScanEffect.SuccessEffect -> {
                            // The scan type and value are wrapped in SGBarcodeResult under the
                            // "sg_barcode_result" key and set as RESULT_OK on the activity before
                            // leaving.
                            val result = Intent().apply {
                                putExtra("sg_barcode_result", SGBarcodeResult(effect.type, effect.value))
                            }
                            requireActivity().setResult(Activity.RESULT_OK, result)
                            exitIfUnauthorized()
                        }

                        is ScanEffect.BarcodeError -> {
                            // For an error at time 0, scanning restarts at 0.4 s and the button
                            // hides at 5 s unless the user taps it earlier.
                            binding.errorButton.text = effect.message
                            binding.errorButton.visibility = View.VISIBLE
                            mainHandler.postDelayed(startScanAction, 400)
                            mainHandler.postDelayed(hideErrorAction, 5_000)
                        }

                        // Scanning stops while the view model works, so no further codes are
                        // reported; showMessage and dismissProgress come from the base class.
                        ScanEffect.StartProgress -> {
                            stopScanner()
                            showMessage(R.string.scanFinishedMessage)
                        }

                        ScanEffect.HideProgress -> {
                            dismissProgress()
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }

    private fun stopScanner() {
        barcodeScanner.stop()
    }

    /**
     * A denial shows the error dialog, which offers to leave the screen or open app settings.
     */
    private fun onCameraPermissionResult(isGranted: Boolean) {
        Timber.d("requestCameraPermissionLauncher: %b", isGranted)

        if (isGranted) {
            startScanning()
        } else {
            showCameraPermissionError()
        }
    }

    private fun startScanning() {
        barcodeScanner.start(this)
    }

    private fun setupErrorButton() {
        val layoutParams = binding.errorButton.layoutParams as ConstraintLayout.LayoutParams
        val resources = requireActivity().resources
        // The top margin is scannerTopOffset plus the screen width minus 32 dp, minus 50 dp and 16
        // dp. With a 1080 px screen and dpToPx values of 96, 150 and 48, width is 984 and the
        // margin is the offset plus 786 px.
        val width = resources.displayMetrics.widthPixels - requireActivity().dpToPx(32)
        layoutParams.topMargin = resources.getDimensionPixelSize(R.dimen.scannerTopOffset) + width - requireActivity().dpToPx(50) - requireActivity().dpToPx(16)
        binding.errorButton.layoutParams = layoutParams
        binding.errorButton.setOnClickListener { onErrorButtonClick() }
    }

    /**
     * Tapping restarts scanning at once; the delayed rescan and hide actions stay queued and still
     * run.
     */
    private fun onErrorButtonClick() {
        startScanning()
        binding.errorButton.visibility = View.GONE
    }

    private fun setupBackButton() {
        binding.backButton.setOnClickListener { onBackButtonClick() }
    }

    private fun onBackButtonClick() {
        exitIfUnauthorized()
    }

    private fun updateTexts() {
        // The when covers both SGScanType values, ADDING and REMOVING, to pick the title and
        // subtitle.
        when (args.sgScanType) {
            SGScanType.ADDING -> {
                binding.titleText.text = getString(R.string.addingTitle)
                binding.subtitleText.text = getString(R.string.addingSubtitle)
            }

            SGScanType.REMOVING -> {
                binding.titleText.text = getString(R.string.removingTitle)
                binding.subtitleText.text = getString(R.string.removingSubtitle)
            }
        }
    }

    private fun showCameraPermissionError() {
        Timber.d("showCameraPermissionError")
        // The dialog is kept in the dialog field. The first callback dismisses it and leaves the
        // screen; the second dismisses it and opens this app's system settings.
        dialog = DialogFactory.createCancelConfirmDialog(
            requireContext(),
            {
                it.dismiss()
                exitIfUnauthorized()
            },
            {
                it.dismiss()
                requireActivity().openAppSettings()
            }
        )
        dialog?.show()
    }

    private fun showCameraPermissionWarning() {
        Timber.d("showCameraPermissionWarning")
        // Returns without a dialog when the fragment is no longer attached, since requireContext
        // would throw.
        if (!isAdded) {
            return
        }
        // Confirming launches the system camera permission request again.
        dialog = DialogFactory.createConfirmDialog(requireContext()) {
            it.dismiss()
            requestCameraPermissionLauncher.launch(Manifest.permission.CAMERA)
        }
        dialog?.show()
    }
}
