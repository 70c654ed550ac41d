/*
 * Shows app update prompts for an AppVersionPresenter that must be assigned before onStart. In
 * onStart the fragment attaches itself as the presenter's view and asks for a version check unless
 * the user skipped one. In onStop it detaches and dismisses any open dialog. Both prompts are
 * non-cancelable and open the store listing when the user chooses to update.
 */
package app.injection

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.appcompat.app.AlertDialog
import app.version.AppVersionValidator.VersionStatus
import lt.telrimex.app.R
abstract class VersionDialogFragment : InjectableFragment(), VersionView {

    private var dialog: AlertDialog? = null

    /**
     * Set to false only by the skip button. It lives in the instance, so a recreated fragment
     * checks again.
     */
    private var shouldCheckVersion: Boolean = true

    /**
     * As lateinit, it makes onStart throw if nothing has assigned it first.
     */
    lateinit var appVersionPresenter: AppVersionPresenter

    override fun showOptionalUpdate(versionStatus: VersionStatus) {
        dialog = AlertDialog.Builder(requireActivity())
            .setCancelable(false)
            .setMessage(versionStatus.descriptionId)
            .setPositiveButton(R.string.update_button) { _, _ ->
                openPlayStore()
            }
            .setNegativeButton(R.string.skip_button) { _, _ ->
                shouldCheckVersion = false
            }
            .show()
    }

    override fun showForcedUpdate(versionStatus: VersionStatus) {
        dialog = AlertDialog.Builder(requireActivity())
            .setCancelable(false)
            .setMessage(versionStatus.descriptionId)
            .setPositiveButton(R.string.update_button) { _, _ ->
                openPlayStore()
            }
            .show()
    }

    /**
     * Tries the market: scheme first and falls back to the web listing when no app handles it.
     */
    private fun openPlayStore() {
        val appPackageName = requireActivity().packageName

        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=$appPackageName")
                )
            )
        } catch (exception: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")
                )
            )
        }

    }

    override fun onStart() {
        super.onStart()
        appVersionPresenter.view = this

        if (shouldCheckVersion) {
            appVersionPresenter.checkVersion()
        }
    }

    override fun onStop() {
        super.onStop()
        appVersionPresenter.view = null
        dialog?.dismiss()
    }
}
