/*
 * A dialog button listener that, for any button, creates a dialog from the held builder and
 * dismisses that created dialog.
 */
package com.zalroro.contractors.view.activity

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

internal class ProfileActivityAlertDialogClickListener(private val builder: AlertDialog.Builder) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, id: Int) {
        builder.create().dismiss()
    }
}
