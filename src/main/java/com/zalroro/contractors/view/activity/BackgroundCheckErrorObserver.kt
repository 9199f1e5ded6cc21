/*
 * Handles a background check error by dismissing the activity's dialog and showing a fixed
 * snackbar text; the received error string itself is never shown.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.utils.showSnackbar

internal class BackgroundCheckErrorObserver(private val activity: NpnBackgroundCheckActivity) :
    Observer<String> {
    override fun onChanged(it: String) {
        activity.dialog.dismiss()
        showSnackbar(activity.view, "Something went wrong!!")
    }
}
