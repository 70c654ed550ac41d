package util

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import lt.telrimex.app.R

/**
 * The whole number a quantity field holds, or null when it holds none ("", "1,5", "abc").
 */
fun String.parseQuantity(): Int? = trim().toIntOrNull()

/**
 * Tells that a cart line cannot hold more pieces; [onOk] gets the dialog when OK is tapped.
 */
fun Context.limitExceedDialog(onOk: (DialogInterface) -> Unit): AlertDialog =
    AlertDialog.Builder(this)
        .setMessage(R.string.maxItemsReached)
        .setPositiveButton(R.string.okButton) { dialog, _ -> onOk(dialog) }
        .create()
