/*
 * Dialog button handler that calls create() on the stored AlertDialog.Builder and dismisses the
 * dialog it returns.
 */
package com.zalroro.contractors.view.activity

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

class EmploymentDeleteCancelListener(private val builder: AlertDialog.Builder) : DialogInterface.OnClickListener {
    override fun onClick(p0: DialogInterface?, p1: Int) {
        builder.create().dismiss()
    }
}
