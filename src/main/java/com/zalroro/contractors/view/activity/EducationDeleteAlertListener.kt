/*
 * Handles a button on the delete alert by creating a dialog from the held builder and dismissing
 * that dialog.
 */
package com.zalroro.contractors.view.activity

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

internal class EducationDeleteAlertListener(private val builder: AlertDialog.Builder) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        builder.create().dismiss()
    }
}
