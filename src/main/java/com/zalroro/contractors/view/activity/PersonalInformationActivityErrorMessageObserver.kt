/*
 * Reacts to error strings from the view model: it always closes the progress dialog, then shows
 * the no-internet dialog for that exact text or a snackbar otherwise.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar

// Dismisses the dialog and shows the error, or the no-internet dialog
internal class PersonalInformationActivityErrorMessageObserver(private val activity: PersonalInformationActivity) : Observer<String> {

    override fun onChanged(s: String) {
        activity.dialog!!.dismiss()
        if (s == "No Internet Connection") showNoInternetDialog(activity) else showSnackbar(
            activity.view, s
        )
    }

}
