/*
 * Builds the app's fixed alert dialogs from string resources and hands each button press, with the
 * dialog, to a callback supplied by the caller. Every dialog is non-cancelable, so the back key or
 * a tap outside never closes it and only a button does. The factories return the dialog without
 * showing it, so callers must call show(). Five of them build the platform AlertDialog, while
 * createDismissDialog builds an AppCompat one whose positive button opens the app's settings.
 */
package app.util2

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import app.network2.openAppSettingsSafely
import lt.telrimex.app.R
object DialogFactory {

    /**
     * Two-button dialog using the alt strings: the negative button runs onCancel and the positive
     * button runs onConfirm. Each callback gets the dialog interface, and the platform closes the
     * dialog after the click handler returns.
     */
    @JvmStatic
    fun createCancelConfirmAltDialog(
        context: Context,
        onCancel: (DialogInterface) -> Unit,
        onConfirm: (DialogInterface) -> Unit
    ): AlertDialog {
        val dialog = AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(context.getString(R.string.cancelConfirmAltDialogTitle))
            .setMessage(context.getString(R.string.cancelConfirmAltDialogMessage))
            .setNegativeButton(context.getString(R.string.cancelConfirmAltDialogNegative)) { dialog, _ ->
                onCancel(dialog)
            }
            .setPositiveButton(context.getString(R.string.cancelConfirmAltDialogPositive)) { dialog, _ ->
                onConfirm(dialog)
            }
            .create()
        return dialog
    }

    /**
     * Same button wiring as createCancelConfirmAltDialog; only the title, message and labels come
     * from the cancelConfirmDialog resources.
     */
    @JvmStatic
    fun createCancelConfirmDialog(
        context: Context,
        onCancel: (DialogInterface) -> Unit,
        onConfirm: (DialogInterface) -> Unit
    ): AlertDialog {

        val dialog: AlertDialog = AlertDialog.Builder(context)
            .setCancelable(false)

            .setTitle(context.getString(R.string.cancelConfirmDialogTitle))
            .setMessage(context.getString(R.string.cancelConfirmDialogMessage))

            .setNegativeButton(context.getString(R.string.cancelConfirmDialogNegative)) { dialog, _ ->
                onCancel.invoke(dialog)
            }
            .setPositiveButton(context.getString(R.string.cancelConfirmDialogPositive)) { dialog, _ ->
                onConfirm.invoke(dialog)
            }

            .create()


        return dialog
    }

    /**
     * Single-button dialog: with no negative button and cancelable turned off, the user's only way
     * to close it is the button that runs onConfirm.
     */
    @JvmStatic
    fun createConfirmAltDialog(context: Context, onConfirm: (DialogInterface) -> Unit): AlertDialog {
        val dialog = AlertDialog.Builder(context)
            .setCancelable(false)
            .setTitle(context.getString(R.string.confirmAltDialogTitle))
            .setMessage(context.getString(R.string.confirmAltDialogMessage))
            .setPositiveButton(context.getString(R.string.confirmAltDialogPositive)) { dialog, _ ->
                onConfirm(dialog)
            }
            .create()
        return dialog
    }

    /**
     * Same as createConfirmAltDialog but reads the confirmDialog strings.
     */
    @JvmStatic
    fun createConfirmDialog(
        context: Context,
        onConfirm: (DialogInterface) -> Unit
    ): AlertDialog {

        val dialog: AlertDialog = AlertDialog.Builder(context)
            .setCancelable(false)

            .setTitle(context.getString(R.string.confirmDialogTitle))
            .setMessage(context.getString(R.string.confirmDialogMessage))

            .setPositiveButton(context.getString(R.string.confirmDialogPositive)) { dialog, _ ->
                onConfirm.invoke(dialog)
            }


            .create()


        return dialog
    }

    /**
     * Untitled single-button dialog; the message resource alone carries the text.
     */
    @JvmStatic
    fun createMessageConfirmDialog(
        context: Context,
        onConfirm: (DialogInterface) -> Unit
    ): AlertDialog {

        val dialog: AlertDialog = AlertDialog.Builder(context)
            .setCancelable(false)
            .setMessage(context.getString(R.string.messageConfirmDialogMessage))

            .setPositiveButton(context.getString(R.string.messageConfirmDialogPositive)) { dialog, _ ->
                onConfirm.invoke(dialog)
            }

            .create()


        return dialog
    }

    fun createDismissDialog(context: Context, onCancel: (DialogInterface) -> Unit): androidx.appcompat.app.AlertDialog {
          return androidx.appcompat.app.AlertDialog.Builder(context)
              .setCancelable(false)
              .setTitle(R.string.appSettingsDialogTitle)
              .setMessage(R.string.appSettingsDialogMessage)
              .setPositiveButton(R.string.appSettingsDialogOpen ) { _, _ ->
                  context.openAppSettingsSafely()
              }
              .setNegativeButton(R.string.appSettingsDialogCancel) { dialog, _ ->
                  onCancel.invoke(dialog)
              }
              .create()
      }

}
