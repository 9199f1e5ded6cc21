/*
 * Closes the given dialog whenever the view it is attached to is clicked.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.view.View

class DismissDialogClickListener(private val dialog: Dialog) : View.OnClickListener {
    override fun onClick(v: View?) {
        dialog.dismiss()
    }
}
