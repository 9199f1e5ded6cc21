/*
 * On a dialog button click, builds a dialog from the stored builder and dismisses it.
 */
package com.zalroro.contractors.view.activity

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class AlertDialogOkListener(private val builder: AlertDialog.Builder) :
    DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        builder.create().dismiss()
    }

}
