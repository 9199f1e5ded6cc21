/*
 * Handles errors from the travel distance update: hides the progress dialog, then shows a
 * no-connection dialog for that exact message or a snackbar with any other message.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar

class UpdateTravelDistanceActivityErrorObserver(
    private val activity: UpdateTravelDistanceActivity
) : Observer<String> {
    override fun onChanged(st: String?) {
        activity.dialog.dismiss()
        if (st.equals("No Internet Connection")) {
            showNoInternetDialog(activity)

        } else {
            showSnackbar(activity.view, st!!)
        }

    }

}
