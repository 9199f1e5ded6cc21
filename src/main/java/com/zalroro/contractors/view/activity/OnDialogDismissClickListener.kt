/*
 * Dialog button listener that calls create on the held builder and dismisses the dialog it
 * returns.
 */
package com.zalroro.contractors.view.activity

import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

class OnDialogDismissClickListener(private val builder: AlertDialog.Builder) :
    DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface?, i: Int) {
        builder.create().dismiss()
    }
}
