/*
 * Shows a screen where the user writes a comment on a feedback form and can attach photos, with
 * ReviewPresenter storing the photos and submitting the comment. The screen reads its arguments
 * and restores any saved form and pending photo URI in createContent. Photos come either from the
 * camera helper, whose result arrives in onActivityResult, or from the system photo picker, whose
 * result arrives in onPhotoPicked; both go to presenter.attachPhoto. The presenter is attached in
 * onViewCreated and detached in onDestroyView. It calls back through showPhotos, showPhotoPicker
 * and showResult, and showResult moves on to the success screen.
 */
package lt.telrimex.aciu.features.support.feedback.review

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.graphics.Insets
import submission.FormSubmitter.Channel as ContactType
import app.ui.binding.PhotoInputBinding
import feedback.review.FeedbackPhotosView
import feedback.review.ReviewViewControllerArgs
import javax.inject.Inject
import logging.Logger.AppLogger
import lt.telrimex.app.R
import lt.telrimex.aciu.base.fragment.navigateWithDirections
import lt.telrimex.aciu.features.result.success.SuccessDataHolder
import lt.telrimex.aciu.model.FeedbackForm
import lt.telrimex.aciu.model.PhotoItem
import pub.devrel.easypermissions.EasyPermissions as PermissionHelper
import success.SuccessKind as SuccessStyle
import lt.telrimex.aciu.features.support.feedback.review.ActionReviewToSuccessDirections as ReviewViewControllerDirections
import app.util2.CameraIntentHelper
import app.util2.ViewUtils
import windowinsets.WindowInsetsUtils

class ReviewViewController : ReviewViewControllerBase(), FeedbackPhotosView,
    PermissionHelper.PermissionCallbacks {

    @Inject
    lateinit var presenter: ReviewPresenter

    /**
     * Text resource shown in hintText once the view is created; filled from the arguments in
     * readArguments.
     */
    private var titleResId: Int = 0

    /**
     * Text resource read by headerText; like titleResId it is filled only by readArguments.
     */
    private var subtitleResId: Int = 0

    /**
     * Non-null only between createContent and onDestroyView; reading _binding outside that span
     * throws.
     */
    private var binding: PhotoInputBinding? = null

    /**
     * URI returned by the camera helper, kept until the capture result arrives and also saved in
     * the instance state, so a capture that finishes after the fragment is recreated can still be
     * attached.
     */
    private var photoUri: Uri? = null
    /**
     * Starts as the form from the arguments, but a saved copy in the instance state replaces it on
     * recreation.
     */
    private var feedbackForm: FeedbackForm? = null
    private var canAddPhotos: Boolean = false

    private val photoFileHelper = CameraIntentHelper(this)

    /**
     * registerForActivityResult has to run before the fragment is created, which is why this is a
     * property initializer; the picker delivers null when the user picks nothing.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri: Uri? -> onPhotoPicked(uri) }


    private val _binding get() = binding!!

    /**
     * Runs first in createContent, so on recreation the form from the arguments is read and then
     * overwritten by the saved copy.
     */
    private fun readArguments() {
        val args = ReviewViewControllerArgs.fromBundle(requireArguments())
        feedbackForm = args.form
        canAddPhotos = args.canAddPhotos
        titleResId = args.infoResId
        subtitleResId = args.titleResId
    }

    private fun onAddPhotoClicked(v: View) {
        showPhotoSourceDialog()
    }

    /**
     * A photo is removed only after the user confirms; the cancel button has no listener and just
     * closes the dialog.
     */
    private fun onRemovePhotoClicked(photoItem: PhotoItem) {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.photo_remove_message)
            .setPositiveButton(R.string.photo_remove) { di, i ->
                onRemovePhotoConfirmed(
                    photoItem,
                    di,
                    i
                )
            }
            .setNegativeButton(R.string.cancel, null)
            .create().show()
    }

    private fun onRemovePhotoConfirmed(photoItem: PhotoItem, di: DialogInterface?, i: Int) {
        presenter.removePhoto(photoItem, feedbackForm)
    }

    /**
     * Sends the current comment text; the text watcher set in onViewCreated disables the button
     * whenever the text is empty.
     */
    private fun onSubmitClicked(v: View) {
        presenter.addComment(feedbackForm, _binding.inputField.value)
    }

    /**
     * Passes true as the second argument for picker results, while camera captures in
     * onActivityResult pass false.
     */
    private fun onPhotoPicked(uri: Uri?) {
        if (uri != null) {
            AppLogger.debug("Selected URI: %s", uri)
            presenter.attachPhoto(uri, true, feedbackForm)
        } else {
            AppLogger.debug("No media selected")
        }
    }

    /**
     * Item order matters: onPhotoSourceSelected treats index 0 as the camera and any other index
     * as the gallery.
     */
    private fun showPhotoSourceDialog() {
        val items = arrayOf<CharSequence>(getString(R.string.photo_source_camera), getString(R.string.photo_source_gallery))

        AlertDialog.Builder(requireContext())
            .setTitle(R.string.photo_source_title)
            .setNegativeButton(R.string.cancel, null)
            .setItems(items) { dialog: DialogInterface?, which: Int ->
                this.onPhotoSourceSelected(
                    dialog!!,
                    which
                )
            }
            .show()
    }

    /**
     * The camera path stores the returned URI so onActivityResult can attach it later; the gallery
     * path leaves photoUri untouched.
     */
    private fun onPhotoSourceSelected(dialog: DialogInterface, which: Int) {
        if (0 == which) {
            photoUri = photoFileHelper.openCamera()
            AppLogger.debug("photo uri created: %s", photoUri)
        } else {
            cameraLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
        }
    }

    override val headerText: String get() {
        return resources.getString(subtitleResId)
    }

    override fun createContent(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View {
        readArguments()
        binding = PhotoInputBinding.inflate(inflater, parent, false)
        if (null != savedInstanceState) {
            feedbackForm = savedInstanceState.getParcelable(FORM_STATE_KEY)
            photoUri = savedInstanceState.getParcelable(PHOTO_URI_KEY)
        }
        return _binding.root
    }

    override fun shouldShowTopBar(): Boolean {
        return true
    }

    override fun onPermissionsDenied(requestCode: Int, perms: MutableList<String>) {
    }

    override fun showPhotoPicker() {
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.photo_notice_message)
            .setPositiveButton(R.string.ok, null)
            .show()
        trackMessage(getString(R.string.photo_notice_message))
    }

    override fun handleError(throwable: Throwable, text: String?): Boolean {
        // Shows a review-specific text in place of the default error message
        return super.handleError(
            throwable,
            if (text == getString(R.string.error_message_default)) getString(R.string.error_message_review) else text
        )
    }

    override val screenName: String get() {
        return getString(R.string.screen_name_review)
    }

    override fun showPhotos(photos: List<PhotoItem>) {
        _binding.photoView.setItems(photos)
    }

    /**
     * NONE maps to -1, meaning no info text; for example, EMAIL sends the email info string to the
     * success screen.
     */
    override fun showResult(contactType: ContactType) {
        val infoMessage: Int =
            when (contactType) {
                ContactType.NONE -> -1
                ContactType.EMAIL -> R.string.review_success_info_email
                ContactType.PHONE -> R.string.review_success_info_phone
            }
        val action = ReviewViewControllerDirections.actionReviewToSuccess(
            SuccessDataHolder(
                R.string.review_success_title,
                true,
                R.string.screen_name_review_success,
                true,
                SuccessStyle.FEEDBACK,
                infoMessage
            )
        )
        navigateWithDirections(action)
    }

    override fun onPermissionsGranted(requestCode: Int, perms: MutableList<String>) {
        // Only this request code reopens the camera; grants for other codes are ignored.
        if (65465 == requestCode) {
            photoUri = photoFileHelper.openCamera()
        }
    }

    override fun applyInsetsPadding(rootView: View) {
        WindowInsetsUtils.setInsetsListener(rootView, ReviewInsetsListener(rootView), false)
    }

    /**
     * Applies bottom padding only while the keyboard is showing, so the content stays above it;
     * with top 24 and bottom 300 the padding is (0,24,0,300) with the keyboard open and (0,24,0,0)
     * with it closed.
     */
    private class ReviewInsetsListener(private val view: View) : (Insets, View) -> Unit {
        override fun invoke(insets: Insets, v: View) {
            if (WindowInsetsUtils.isKeyboardVisible(view)) {
                v.setPadding(0, insets.top, 0, insets.bottom)
            } else {
                v.setPadding(0, insets.top, 0, 0)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled result or any other request code is ignored, and photoUri stays as it was.
        if (Activity.RESULT_OK == resultCode && 455456 == requestCode) {
            AppLogger.debug("capture image callback")
            if (null != photoUri) {
                presenter.attachPhoto(photoUri!!, false, feedbackForm)
            } else {
                AppLogger.warn("photo uri is null")
            }
        }
    }

    override fun onDestroyView() {
        // The binding is cleared and the presenter detached, so nothing from this screen holds the
        // destroyed view.
        binding = null
        super.onDestroyView()
        presenter.view = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Hands the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this fragment.
        PermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults, this)
    }

    override fun onResume() {
        super.onResume()
        presenter.resumePendingSubmit()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both values are read back in createContent under the same keys.
        outState.putParcelable(FORM_STATE_KEY, feedbackForm)
        outState.putParcelable(PHOTO_URI_KEY, photoUri)
    }

    override fun onStart() {
        super.onStart()
        // onStart runs after onViewCreated has attached the presenter, so loading photos can call
        // showPhotos; photos are reloaded on every start.
        presenter.loadPhotos()
        presenter.setMode(ReviewPresenter.UploadMode.FOREGROUND)
    }

    override fun onStop() {
        super.onStop()
        // Uploads switch to background mode while the screen is not visible and back to foreground
        // in onStart.
        presenter.setMode(ReviewPresenter.UploadMode.BACKGROUND)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.view = this
        _binding.hintText.setText(titleResId)
        _binding.inputField.inputText.addTextChangedListener(object : ViewUtils.SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Keeps submit enabled only while there is text, so an empty comment cannot be
                // sent.
                _binding.submitButton.setEnabled(s.isNotEmpty())
            }
        })
        // The asterisk marks the comment as required.
        _binding.inputField.inputTitle = getString(R.string.review_comment_title) + "*"
        // Needs a form from the arguments or saved state, otherwise it throws.
        _binding.inputField.setText(feedbackForm!!.comment)
        _binding.inputField.inputText.isSingleLine = false
        // Together with the multi-line input type, this lets the comment grow to any number of
        // lines.
        _binding.inputField.inputText.maxLines = Int.MAX_VALUE
        _binding.inputField.inputText.inputType = InputType.TYPE_CLASS_TEXT or
            InputType.TYPE_TEXT_FLAG_MULTI_LINE or InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
        _binding.inputField.errorVisibility = false
        // The photo area is hidden entirely when the arguments disallow photos.
        _binding.photoView.setVisibility(if (canAddPhotos) View.VISIBLE else View.GONE)
        _binding.photoView.setOnAddClick({ v: View -> this.onAddPhotoClicked(v) })
        _binding.photoView.setOnRemoveClick({ item: PhotoItem -> this.onRemovePhotoClicked(item) })
        _binding.submitButton.setOnClickListener({ v: View -> this.onSubmitClicked(v) })
    }

    /**
     * Bundle keys for the form and camera URI saved in onSaveInstanceState.
     */
    companion object {
        private const val FORM_STATE_KEY = "ReviewViewController.form"
        private const val PHOTO_URI_KEY = "ReviewViewController.photo"
    }
}
