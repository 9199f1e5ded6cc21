/*
 * Opens the picture-upload dialog only when checkAndRequestPermissions returns true. Otherwise the
 * click does nothing further here.
 */
package com.zalroro.contractors.view.activity

import android.view.View

internal class PermissionUploadClickListener(private val activity: ProfileActivity) : View.OnClickListener{
    override fun onClick(v: View?) {
        if (activity.checkAndRequestPermissions()) {
            activity.uploadPituredialog()
        }
    }
}
