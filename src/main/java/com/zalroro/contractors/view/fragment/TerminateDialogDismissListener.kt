/*
 * Closes the dialog passed in at construction on any click; that dialog must not be null.
 */
package com.zalroro.contractors.view.fragment

import android.view.View
import androidx.appcompat.app.AlertDialog

internal class TerminateDialogDismissListener(private val alertDialog: AlertDialog?) :
        View.OnClickListener {

    override fun onClick(p0: View?) {

        alertDialog!!.dismiss()

    }
}
