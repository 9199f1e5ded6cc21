/*
 * Handles error strings for the professional-information screen by first closing the progress
 * dialog, then showing either the no-internet dialog or a snackbar with the message.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar

internal class ProfessionalInfoErrorObserver(
    private val activity: ProfessionalInformationActivity1
) : Observer<String> {

    override fun onChanged(s: String?) {
        activity.dialog.dismiss()
        // Only this exact text opens the dialog, and any other message goes to the snackbar.
        if (s == "No Internet Connection") {
            activity.showNoInternetDialog()
        } else {
            activity.view.showSnackbar(s!!)
        }
    }
}
