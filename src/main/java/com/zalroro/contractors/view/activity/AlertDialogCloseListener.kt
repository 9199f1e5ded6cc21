/*
 * Click handler that, on any dialog button, builds a new dialog from the held builder and
 * dismisses that dialog; di and i are ignored.
 */
package com.zalroro.contractors.view.activity

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

internal class AlertDialogCloseListener(private val builder: AlertDialog.Builder) : DialogInterface.OnClickListener
{
    override fun onClick(di: DialogInterface?, i: Int) {
        builder.create().dismiss()
    }
}
