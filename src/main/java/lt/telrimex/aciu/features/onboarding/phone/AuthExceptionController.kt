/*
 * Shows a non-cancelable alert about an authentication exception on top of the phone screen each
 * time its view is created, logging the title through trackMessage. Pressing the button turns the
 * flag off, so later view re-creations in the same instance skip the dialog. The dialog is
 * dismissed when the view is destroyed.
 */
package lt.telrimex.aciu.features.onboarding.phone

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import lt.telrimex.app.R
class AuthExceptionController : PhoneController() {

    private var dialog: AlertDialog? = null
    /**
     * Only the dialog button clears this flag, and nothing sets it back, so the alert is shown at
     * most until it is acknowledged.
     */
    private var shouldShowDialog = true

    private fun showDialogIfNeeded() {
        if (shouldShowDialog) showDialog()
    }

    private fun showDialog() {
        trackMessage(getString(R.string.authExceptionTitle))
        dialog = AlertDialog.Builder(requireActivity())
            .setCancelable(false)
            .setTitle(R.string.authExceptionTitle)
            .setMessage(requireActivity().getString(R.string.authExceptionMessage))
            .setPositiveButton(R.string.authExceptionButton) { dialogInterface: DialogInterface, _ ->
                dialogInterface.dismiss()
                shouldShowDialog = false
            }
            .create()

        dialog?.show()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        showDialogIfNeeded()
        return view
    }

    /**
     * Dismisses the dialog and drops the reference before the view is torn down, so no dialog
     * window outlives its view.
     */
    override fun onDestroyView() {
        dialog?.dismiss()
        dialog = null
        super.onDestroyView()
    }

}
