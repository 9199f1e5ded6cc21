/*
 * Click handler with the same behaviour as the alternate upload listener: it checks permissions
 * first, then opens the picture upload dialog, or else shows a snackbar asking for permission.
 */
package com.zalroro.contractors.view.activity

import android.view.View

import com.zalroro.contractors.utils.showSnackbar

class OnUploadDialogClickListener(private val activity: ProfileVerificationCheckActivity) :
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
