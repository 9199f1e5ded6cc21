/*
 * Dismisses the progress dialog when the resend-email request reports an error, then reports that
 * error to the user.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar

class ResendEmailErrorObserver(private val activity: ResendEmailActivity) : Observer<String> {
    override fun onChanged(errorMsg: String) {
        activity.dialog.dismiss()
        // Only this exact text opens the no-internet dialog; any other message becomes a snackbar.
        if (errorMsg == "No Internet Connection") {
            showNoInternetDialog(activity)
        } else {
            showSnackbar(activity.getView(), errorMsg)
        }
    }
}
