/*
 * Shows request errors. It closes the progress dialog, then shows the no-internet dialog for the
 * exact message "No Internet Connection" and a snackbar for any other message.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar

class ProfessionalInformationActivity2ErrorMessageObserver(private val activity: ProfessionalInformationActivity2) :
    Observer<String> {

    override fun onChanged(t: String) {
        activity.dialog.dismiss()

        if (t == "No Internet Connection") {
            showNoInternetDialog(activity)
        } else {
            showSnackbar(activity.view, t)
        }
    }

}
