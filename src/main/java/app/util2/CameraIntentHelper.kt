/*
 * Launches the system camera from a fragment so the photo is written to a new cache file exposed
 * through FileProvider, and returns that file's content URI for the caller to read once the result
 * arrives. openCamera first checks the camera permission and asks for it when missing. It then
 * makes sure a camera app exists, creates the file and starts the capture intent; any failing step
 * ends with null.
 */
package app.util2

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.MediaStore
import android.widget.Toast
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import pub.devrel.easypermissions.EasyPermissions
import lt.telrimex.app.R
import lt.telrimex.aciu.base.loggedin.BaseLoggedInActivity
import logging.Logger
import java.io.File
import java.io.IOException
import java.util.Date

class CameraIntentHelper(private val fragment: Fragment) {
    /**
     * Returns null when the fragment is detached, the permission is not yet granted, no camera app
     * resolves, or the file cannot be created; a URI comes back only after the intent has been
     * started.
     */
    fun openCamera(): Uri? {
        val context = fragment.activity ?: return null
        val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        if (!checkCameraPermission()) {
            return null
        }
        if (takePictureIntent.resolveActivity(context.packageManager) != null) {
            // Create the File where the photo should go
            val photoURI = createImageUri(context)
            if (photoURI != null) {
                // Called just before control passes to the camera activity.
                BaseLoggedInActivity.setShowPin(false)
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                fragment.startActivityForResult(takePictureIntent, CAMERA_REQUEST)
                return photoURI
            }
        } else {
            showNoCameraToast()
        }
        return null
    }

    /**
     * Gives false while a permission request is pending, so openCamera has to be called again
     * after the permission result, and also gives false when detached. When a rationale is due, a
     * confirm dialog appears first and its confirm action sends the request.
     */
    private fun checkCameraPermission() = fragment.activity?.let {
        if (EasyPermissions.hasPermissions(it, Manifest.permission.CAMERA)) {
            true
        } else {
            if (fragment.shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                DialogFactory.createConfirmDialog(fragment.requireActivity()) { dialog ->
                    dialog.dismiss()
                    fragment.requestPermissions(
                        arrayOf(Manifest.permission.CAMERA),
                        PERMISSION_CAMERA_REQUEST
                    )
                }.show()
            } else {
                fragment.requestPermissions(arrayOf(Manifest.permission.CAMERA), PERMISSION_CAMERA_REQUEST)
            }
            false
        }
    } ?: false

    private fun showNoCameraToast() {
        Toast.makeText(fragment.activity, R.string.noCameraApp, Toast.LENGTH_SHORT).show()
    }

    private fun showErrorToast() =
        Toast.makeText(fragment.activity, R.string.errorOccurred, Toast.LENGTH_SHORT).show()

    private fun createImageUri(context: Activity): Uri? {
        val storageDir: File = context.cacheDir
        val prefix = "IMG_" + DateUtils.fileTimestampFormat.format(Date()) + "_"

        val image: File

        try {
            // createTempFile inserts a generated part between the prefix and the .jpg suffix, so
            // two calls within the same timestamp still get distinct files.
            image = File.createTempFile(
                    prefix,
                    DEFAULT_IMAGE_EXTENSION,
                    storageDir
            )
        } catch (e: IOException) {
            showErrorToast()
            Logger.d(e, "Failed to create photo file")
            return null

        }

        // Get the content URI for the image file
        return FileProvider.getUriForFile(
                context.applicationContext,
                "com.example.shop.provider",
                image
        )
    }

    companion object {
        private const val PERMISSION_CAMERA_REQUEST = 65465
        private const val CAMERA_REQUEST = 455456
        private const val DEFAULT_IMAGE_EXTENSION = ".jpg"
    }
}
