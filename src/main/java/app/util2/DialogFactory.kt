package app.util2

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import app.network2.openAppSettingsSafely
import lt.telrimex.app.StringRes

/**
 * Every dialog here uses fixed string resources and is not cancelable, so back press and outside
 * touches do not close it. The caller must show the result.
 */
object DialogFactory {

    @JvmStatic
    fun createCancelConfirmAltDialog(
        context: Context,
        onCancel: (DialogInterface) -> Unit,
        onConfirm: (DialogInterface) -> Unit
    ): AlertDialog {
        // The negative button calls onCancel and the positive one calls onConfirm. Each gets the
        // dialog; AlertDialog buttons already dismiss it after the click.
        val dialog = AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(context.getString(StringRes.cancelConfirmAltDialogTitle))
            .setMessage(context.getString(StringRes.cancelConfirmAltDialogMessage))
            .setNegativeButton(context.getString(StringRes.cancelConfirmAltDialogNegative)) { dialog, _ ->
                onCancel(dialog)
            }
            .setPositiveButton(context.getString(StringRes.cancelConfirmAltDialogPositive)) { dialog, _ ->
                onConfirm(dialog)
            }
            .create()
        return dialog
    }

    /**
     * Same shape as the Alt variant, but with its own cancelConfirmDialog strings.
     */
    @JvmStatic
    fun createCancelConfirmDialog(
        context: Context,
        onCancel: (DialogInterface) -> Unit,
        onConfirm: (DialogInterface) -> Unit
    ): AlertDialog {

        val dialog: AlertDialog = AlertDialog.Builder(context)
            .setCancelable(false)

            .setTitle(context.getString(StringRes.cancelConfirmDialogTitle))
            .setMessage(context.getString(StringRes.cancelConfirmDialogMessage))

            .setNegativeButton(context.getString(StringRes.cancelConfirmDialogNegative)) { dialog, _ ->
                onCancel.invoke(dialog)
            }
            .setPositiveButton(context.getString(StringRes.cancelConfirmDialogPositive)) { dialog, _ ->
                onConfirm.invoke(dialog)
            }

            .create()


        return dialog
    }

    /**
     * Only a positive button exists and cancel is disabled, so confirming is the only way to close
     * it.
     */
    @JvmStatic
    fun createConfirmAltDialog(context: Context, onConfirm: (DialogInterface) -> Unit): AlertDialog {
        val dialog = AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(context.getString(StringRes.confirmAltDialogTitle))
            .setMessage(context.getString(StringRes.confirmAltDialogMessage))
            .setPositiveButton(context.getString(StringRes.confirmAltDialogPositive)) { dialog, _ ->
                onConfirm(dialog)
            }
            .create()
        return dialog
    }

    @JvmStatic
    fun createConfirmDialog(
        context: Context,
        onConfirm: (DialogInterface) -> Unit
    ): AlertDialog {

        val dialog: AlertDialog = AlertDialog.Builder(context)
            .setCancelable(false)

            .setTitle(context.getString(StringRes.confirmDialogTitle))
            .setMessage(context.getString(StringRes.confirmDialogMessage))

            .setPositiveButton(context.getString(StringRes.confirmDialogPositive)) { dialog, _ ->
                onConfirm.invoke(dialog)
            }


            .create()


        return dialog
    }

    /**
     * No title, only a message and one button.
     */
    @JvmStatic
    fun createMessageConfirmDialog(
        context: Context,
        onConfirm: (DialogInterface) -> Unit
    ): AlertDialog {

        val dialog: AlertDialog = AlertDialog.Builder(context)
            .setCancelable(false)
            .setMessage(context.getString(StringRes.messageConfirmDialogMessage))

            .setPositiveButton(context.getString(StringRes.messageConfirmDialogPositive)) { dialog, _ ->
                onConfirm.invoke(dialog)
            }

            .create()


        return dialog
    }

    /**
     * Returns the appcompat AlertDialog rather than the android.app one used above. The
     * open-settings button only calls openAppSettingsSafely. onCancel runs only from the cancel
     * button.
     */
    fun createDismissDialog(context: Context, onCancel: (DialogInterface) -> Unit): androidx.appcompat.app.AlertDialog {
          return androidx.appcompat.app.AlertDialog.Builder(context)
              .d(false)
              .q(StringRes.appSettingsDialogTitle)
              .h(StringRes.appSettingsDialogMessage)
              .m(StringRes.appSettingsDialogOpen ) { _, _ ->
                  context.openAppSettingsSafely()
              }
              .j(StringRes.appSettingsDialogCancel) { dialog, _ ->
                  onCancel.invoke(dialog)
              }
              .create()
      }

}
