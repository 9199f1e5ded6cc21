/*
 * Handles profile errors by dismissing activity.dialog first. It then shows the no-internet dialog
 * when the message is exactly "No Internet Connection", or a snackbar with the message otherwise.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar

class ProfileErrorObserver(private val activity: CertificationsActivity) : Observer<String> {
    override fun onChanged(s: String) {
        activity.dialog.dismiss()
        if (s == "No Internet Connection") {
            activity.showNoInternetDialog()
        } else {
            activity.view!!.showSnackbar(s)
        }
    }
}
