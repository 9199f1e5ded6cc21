/*
 * On a dialog button press, builds a new dialog from the held builder and dismisses that dialog.
 */
package com.zalroro.contractors.view.activity

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class DismissAlertDialogListener(private val builder: AlertDialog.Builder) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        builder.create().dismiss()
    }
}
