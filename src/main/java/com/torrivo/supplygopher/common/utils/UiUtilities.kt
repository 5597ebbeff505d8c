/*
 * Shows AlertDialogs with one or two buttons that forward clicks to an optional
 * AlertActionCallback. Nothing is shown when the context is null.
 */
package com.torrivo.supplygopher.common.utils

import android.content.Context

import androidx.appcompat.app.AlertDialog

fun utlDisplaySingleButtonAlertDialog(
    context: Context?,
    message: String,
    callback: AlertActionCallback?=null,
    positiveButtonText: String="Ok",
    title:String="") {
    context?.let { context ->
        val dialog = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(positiveButtonText) { _, _ ->
                callback?.onPositive()
            }
            .create()
            .apply {
                "$title".takeIf {
                    // The title is set only when non-empty, so the default leaves the dialog
                    // without a title.
                    it.isNotEmpty()
                }?.let {
                    "$title".takeIf { it.isNotEmpty() }?.let { setTitle(it) }
                }
            }
        if(!dialog.isShowing) {
            dialog.show()
            // The dialog is made non-cancelable after showing, so back presses and outside touches
            // do not close it; only the button does.
            dialog.setCancelable(false)
        }
    }

}

fun utlDisplayAlertDialog(
    context: Context?,
    message: String,
    callback: AlertActionCallback?=null,
    positiveButtonText: String?="Ok",
    negativeButtonText: String?="Cancel"
) {
    context?.let { context ->
        val dialog = AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton(positiveButtonText) { _, _ ->
                callback?.onPositive()
            }
            .setNegativeButton(negativeButtonText) { _, _ ->
                callback?.onNegative()
            }
            .create()
        dialog.show()
        // As above, only the two buttons can close this dialog, and each calls its callback method
        // when a callback is given.
        dialog.setCancelable(false)
    }

}
