/*
 * Shows AlertDialogs whose buttons report to an IDialogChoose listener, which may be null. show
 * builds a plain confirm/cancel dialog. showVersionDialog is non-cancelable by default and adds a
 * cancel button only when cancelable. After showing the dialog, it swaps the confirm handler so
 * that confirming closes the dialog only when cancelable.
 */
package com.alvolor.mall.util

import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.blankj.utilcode.util.StringUtils
import com.alvolor.mall.R
import com.alvolor.mall.interf.IDialogChoose

object DialogUtils {

    fun show(
        activity: Context?,
        title: String = "",
        content: String = "",
        confirmText: String = StringUtils.getString(R.string.common_confirm),
        cancelText: String = StringUtils.getString(R.string.common_cancel),
        cancelable: Boolean = true,
        iDialogChoose: IDialogChoose?
    ) {

        // A null context makes !! throw a NullPointerException.
        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(title)
        builder.setMessage(content)
        builder.setCancelable(cancelable)
        builder.setPositiveButton(
            confirmText
        ) { _, _ ->
            iDialogChoose?.onConfirm()
        }
        builder.setNegativeButton(
            cancelText
        ) { _, _ ->
            iDialogChoose?.onCancel()
        }
        builder.show()
    }

    fun showVersionDialog(
        activity: Context?,
        title: String = "",
        content: String = "",
        confirmText: String = StringUtils.getString(R.string.common_confirm),
        cancelText: String = StringUtils.getString(R.string.common_cancel),
        cancelable: Boolean = false,
        iDialogChoose: IDialogChoose?
    ) {

        val builder = AlertDialog.Builder(activity!!)
        builder.setTitle(title)
        builder.setMessage(content)
        builder.setCancelable(cancelable)
        // This empty handler only makes the button appear, and it is replaced once the dialog is
        // shown.
        builder.setPositiveButton(
            confirmText
        ) { _, _ ->
        }
        if (cancelable) {
            builder.setNegativeButton(
                cancelText
            ) { _, _ ->
                iDialogChoose?.onCancel()
            }
        }

        // getButton returns the button only after show, so show has to come before the listener is
        // replaced.
        val dialog = builder.create()
        dialog.show()
        // Replaces the default click handler so the dialog only closes when cancelable
        dialog.getButton(AlertDialog.BUTTON_POSITIVE)
            .setOnClickListener {
                iDialogChoose?.onConfirm()
                // When the dialog is not cancelable, every confirm press calls onConfirm and
                // leaves it open.
                if (cancelable) dialog.dismiss()
            }
    }
}
