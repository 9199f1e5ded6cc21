/*
 * Dismisses the sign-in progress dialog when an API error arrives, then reports the error.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar

class SignInApiErrorObserver(private val activity: SignInActivity) : Observer<String> {
    override fun onChanged(errorMsg: String) {
        activity.dialog.dismiss()
        // Only this exact text opens the no-internet dialog; any other text becomes a snackbar.
        if (errorMsg == "No Internet Connection") {
            showNoInternetDialog(activity)
        } else {
            showSnackbar(activity.getView(), errorMsg)
        }
    }
}
