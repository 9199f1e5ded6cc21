/*
 * Handles each error message posted for LadderProfileActivity: it first dismisses the activity's
 * progress dialog, then shows the no-internet dialog for "No Internet Connection" or a snackbar
 * with any other message.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar

internal class LadderProfileActivityErrorObserver(private val activity: LadderProfileActivity) :
    Observer<String> {
    override fun onChanged(errorMsg: String) {
        activity.dialog!!.dismiss()
        if (errorMsg == "No Internet Connection") {
            activity.showNoInternetDialog()
        } else {
            activity.view.showSnackbar(errorMsg)
        }
    }
}
