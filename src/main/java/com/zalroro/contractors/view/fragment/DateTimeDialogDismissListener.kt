/*
 * Closes the date-time dialog given at construction on any click, and does nothing when no dialog
 * was given.
 */
package com.zalroro.contractors.view.fragment

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class DateTimeDialogDismissListener(private val alertDialog: AlertDialog?) :
        View.OnClickListener {

    override fun onClick(p0: View?) {
        alertDialog?.let { it.dismiss() }

    }
}
