/*
 * Shows a camera scanner for CODE_128 barcodes and returns the first code read to the previous
 * screen. Texts, the narrow-view tweak and the tracked screen name come from navigation arguments.
 * The camera starts in onStart if permission is held, otherwise after EasyPermissions reports a
 * grant, and is released in onStop; the presenter view is attached and detached in the same pair.
 */
package lt.telrimex.aciu.features.onboarding.barcode

import android.Manifest
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import barcode.BarcodeType
import app.ui.binding.ScannerScreenBinding
import javax.inject.Inject
import pub.devrel.easypermissions.EasyPermissions
import lt.telrimex.app.R
import lt.telrimex.aciu.common.barcode.BarcodeReaderView
import app.barcode.args.BarcodeControllerArgs
import app.barcode.args.ErrorHandlingPresenter
import app.network2.setInsetsListener

class BarcodeController : BarcodeFragmentBase(), EasyPermissions.PermissionCallbacks {

	@Inject lateinit var presenter: ErrorHandlingPresenter
	private var binding: ScannerScreenBinding? = null
	val viewModel by navArgs<BarcodeControllerArgs>()

	/**
	 * Throws while binding is null, so it is usable only after onCreateView has inflated the
	 * layout.
	 */
	private val requiredBinding: ScannerScreenBinding
		get() = binding!!


	companion object {
		private val CAMERA_PERMISSIONS = arrayOf(Manifest.permission.CAMERA)
	}

	override val screenName: String
		get() = resources.getString(viewModel.trackResId)

	override fun onPermissionsDenied(requestCode: Int, list: List<String>) {
		// Nothing to do when the camera permission is denied
	}

	override fun onPermissionsGranted(requestCode: Int, list: List<String>) {
		startScanning()
	}

	/**
	 * Only the bottom inset is applied, as bottom padding on the cancel button.
	 */
	override fun applyInsetsPadding(view: View) {
		view.setInsetsListener({ insets, _ ->
			requiredBinding.toggleButton.setPadding(0, 0, 0, insets.bottom)
		}, false)
	}

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		super.onCreateView(inflater, container, savedInstanceState)
		binding = ScannerScreenBinding.inflate(inflater)

		requiredBinding.toggleButton.setOnClickListener {
			findNavController().popBackStack()
		}

		if (viewModel.narrowBarcodeView) {
			// Narrow barcode view: adjust the bottom constraint of R.id.view
			ConstraintSet().apply {
				clone(requiredBinding.scannerLayout)
				setMargin(R.id.view, ConstraintSet.BOTTOM, 0)
				applyTo(requiredBinding.scannerLayout)
			}
		}

		// Texts are string resource ids from the navigation args, so each caller sets its own
		// hint, caption and cancel label.
		requiredBinding.hintView.setText(viewModel.titleResId)
		requiredBinding.captionView.setText(viewModel.subtitleResId)
		requiredBinding.toggleButton.setText(viewModel.cancelResId)

		setupBarcodeReader()
		return requiredBinding.rootView
	}

	private fun setupBarcodeReader() {
		requiredBinding.barcodeView.listener = object : BarcodeReaderView.BarcodeListener {
			// The dialog cannot be cancelled by back or outside touch; its only button closes it
			// and leaves the scanner.
			override fun onError(exception: IllegalArgumentException) {
				AlertDialog.Builder(requireContext())
						.setCancelable(false)
						.setMessage(getString(R.string.error_barcode_not_recognized))
						.setPositiveButton(R.string.accept) { dialog, _ ->
							dialog.dismiss()
							findNavController().popBackStack()
						}
						.show()
			}

			override fun onBarcodeFound(barcode: String) {
				// Callers read the scanned text from result key barcode_request under bundle key
				// barcode; popping right after hands control back to them.
				setFragmentResult(
						"barcode_request",
						bundleOf("barcode" to barcode)
				)
				findNavController().popBackStack()
			}
		}
	}

	private fun startScanning() {
		requiredBinding.barcodeView.startScanning(this, BarcodeType.CODE_128)
	}

	override fun onRequestPermissionsResult(
			requestCode: Int,
			permissions: Array<out String>,
			grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		// Forwarding lets EasyPermissions call onPermissionsGranted or onPermissionsDenied on this
		// fragment.
		EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
	}

	override fun onStart() {
		super.onStart()
		presenter.view = this

		// Runs on every onStart, so returning from the background restarts the camera released in
		// onStop.
		if (EasyPermissions.hasPermissions(requireActivity(), *CAMERA_PERMISSIONS)) {
			startScanning()
		} else {
			// The outcome comes back through onRequestPermissionsResult, which hands it to EasyPermissions.onRequestPermissionsResult.
			requestPermissions(CAMERA_PERMISSIONS, 80)
		}
	}

	override fun onStop() {
		super.onStop()
		requiredBinding.barcodeView.releaseCamera()
		presenter.view = null
	}
}
