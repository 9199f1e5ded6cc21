/*
 * Click handler that opens the picture upload dialog when checkAndRequestPermissions returns true,
 * and otherwise shows a permission snackbar on the content view.
 */
package com.zalroro.contractors.view.activity

import android.view.View

import com.zalroro.contractors.utils.showSnackbar

class OnUploadDialogAltClickListener(private val activity: ProfileVerificationCheckActivity) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        if (activity.checkAndRequestPermissions()) {
            activity.uploadPituredialog()
        } else {
            val view = activity.findViewById<View>(android.R.id.content)
            view.showSnackbar("Please Allow Required Permission")
        }
    }
}
