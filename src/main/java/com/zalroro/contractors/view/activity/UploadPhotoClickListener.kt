/*
 * On click, opens the activity's photo upload dialog when checkAndRequestPermissions returns true,
 * and otherwise shows a snackbar asking for permission.
 */
package com.zalroro.contractors.view.activity

import android.view.View

import com.zalroro.contractors.utils.showSnackbar

internal class UploadPhotoClickListener(private val activity: LadderProfileActivity) :
    View.OnClickListener {

    override fun onClick(view: View) {
        if (activity.checkAndRequestPermissions()) {
            activity.uploadPituredialog()
        } else {
            activity.findViewById<View>(android.R.id.content)
                .showSnackbar("Please Allow Required Permission")
        }
    }
}
