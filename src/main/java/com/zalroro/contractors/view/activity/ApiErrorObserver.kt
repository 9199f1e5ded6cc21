/*
 * Handles each error string from the save request by closing the progress dialog and showing the
 * message to the user.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar

class ApiErrorObserver (private val activity: ProfileWorkPreferenceActivity) : Observer<String> {
    override fun onChanged(t: String?) {
        activity.dialog.dismiss()
        // Only this exact text gets the no-internet dialog; any other message goes to a snackbar.
        if(t == "No Internet Connection") {
            activity.showNoInternetDialog()
        } else {
            activity.view.showSnackbar(t!!)
        }
    }
}
