/*
 * Full-screen barcode scanner for deposits that reads CODE_128 codes and forwards the scanned
 * value to the adding-money screen. onStart checks the camera permission: with it, scanning
 * starts; without it, either a rationale dialog or a direct request is shown. The result comes
 * back through onRequestPermissionsResult to EasyPermissions, which calls onPermissionsGranted or
 * onPermissionsDenied. onStop undoes this by restoring the light status bar, releasing the camera
 * and dismissing any permission dialog. Back, the close button and the error dialogs all end in
 * exitFlow, which finishes the whole activity rather than popping back.
 */
package lt.telrimex.aciu.features.deposits.qr

import android.Manifest
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import barcode.BarcodeType
import app.ui.binding.BarcodeScannerBinding
import app.util2.DialogFactory
import app.network2.openAppSettings
import app.network2.setLightStatusBar
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.BaseTopBarFragment
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity
import lt.telrimex.aciu.common.barcode.BarcodeReaderView
import pub.devrel.easypermissions.EasyPermissions
import timber.log.Timber

class DepositsQRController : BaseTopBarFragment(), EasyPermissions.PermissionCallbacks {

    private var binding: BarcodeScannerBinding? = null
    /**
     * The permission dialog currently tracked; it is dismissed and cleared in onStop so it does
     * not outlive the visible screen.
     */
    private var permissionDialog: AlertDialog? = null

    override val headerText: String get() = ""

    override fun registerBackCallback() {
        // Removes any previously registered callback first so only this one handles back;
        // registering with viewLifecycleOwner drops it when the view is destroyed.
        backCallback?.remove()
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(enabled = true) {
                override fun handleOnBackPressed() {
                    exitFlow()
                }
            }.also { backCallback = it }
        )
    }

    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = BarcodeScannerBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun exitFlow() {
        BaseLoggedInActivity.setSkipAppStartSync(false)
        requireActivity().finish()
        requireActivity().overridePendingTransition(
            R.anim.close_enter,
            R.anim.close_exit
        )
    }

    override val screenName: String? get() = null
    override fun shouldShowTopBar(): Boolean = false

    override fun applyInsetsPadding(view: View) {
        // no-op
    }

    override fun onStart() {
        super.onStart()
        if (EasyPermissions.hasPermissions(requireContext(), *cameraPermissions)
                .not()
        ) {
            Timber.w("no camera permissions")
            // The rationale is shown only when the system reports that the user already declined
            // once. Otherwise the system dialog is requested directly with code 81, the same code
            // the rationale path uses.
            if (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                showPermissionRationale()
            } else {
                requestPermissions(cameraPermissions, 81)
            }
        } else {
            startCameraPreview()
        }
        (requireActivity() as AppCompatActivity).setLightStatusBar(false)
    }

    override fun onStop() {
        super.onStop()
        (requireActivity() as AppCompatActivity).setLightStatusBar(true)
        binding?.barcodeReader?.releaseCamera()
        permissionDialog?.dismiss()
        permissionDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.actionButton?.setOnClickListener {
            exitFlow()
        }
        binding?.barcodeReader?.listener = object : BarcodeReaderView.BarcodeListener {

            // The raw scanned string is passed unchanged as the navigation argument.
            override fun onBarcodeFound(barcode: String) {
                navigateWithDirections(
                    DepositsQrDirections.actionDepositsQRControllerToAddingMoneyController(barcode)
                )
            }

            override fun onError(exception: IllegalArgumentException) {
                // Non-cancelable, so the only way out is OK, which leaves the whole flow.
                AlertDialog.Builder(requireContext())
                    .setCancelable(false)
                    .setMessage(getString(R.string.barcode_scan_error))
                    .setPositiveButton(R.string.ok) { dialog, _ ->
                        dialog.dismiss()
                        exitFlow()
                    }.show()
            }
        }
        binding?.hintText?.setOnClickListener {
            // Opens the terms in DISPLAY mode, where the terms screen hides its agreement controls
            // and allows going back.
            val action = DepositsQrDirections.actionDepositsQRControllerToDepositsTermsController(DepositsTermsType.DISPLAY)
            navigateWithDirections(action)
        }
    }

    private fun startCameraPreview() {
        Timber.d("startCameraPreview")
        // Guards against starting the scanner once the fragment is detached from its activity.
        if (isAdded) {
            binding?.barcodeReader?.startScanning(
                this,
                BarcodeType.CODE_128
            )
        }
    }

    private fun showPermissionRationale() {
        Timber.d("showPermissionWarning")
        if (isAdded.not()) {
            return
        }
        permissionDialog = DialogFactory.createConfirmDialog(requireContext()) {
            it.dismiss()
            requestPermissions(cameraPermissions, 81)
        }
        permissionDialog?.show()
    }

    private fun showPermissionError() {
        Timber.d("showPermissionError")
        // Cancel ends the flow; confirm opens the app's system settings so the user can grant the
        // camera there.
        permissionDialog = DialogFactory.createCancelConfirmDialog(
            requireContext(),
            onCancel = {
                it.dismiss()
                exitFlow()
            },
            onConfirm = {
                it.dismiss()
                requireActivity().openAppSettings()
            }
        )
        permissionDialog?.show()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        startCameraPreview()
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
        showPermissionError()
    }

    companion object {
        /**
         * Only the camera is required; the same array is used for both the check and the requests.
         */
        private val cameraPermissions: Array<String> = arrayOf(Manifest.permission.CAMERA)
    }
}
