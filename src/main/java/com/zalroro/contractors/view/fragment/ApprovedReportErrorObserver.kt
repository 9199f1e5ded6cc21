/*
 * Handles each error message on the approved-report page by closing the fragment's progress dialog
 * and then showing the message to the user.
 */
package com.zalroro.contractors.view.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar

internal class ApprovedReportErrorObserver(private val owner: ApprovedReportFragment, private val anchorView:View) : Observer<String> {

    override fun onChanged(error: String) {
        owner.dialog.dismiss()
        // This is an exact, case-sensitive match, and every other message is shown as a snackbar
        // on the anchor view.
        if (error.equals("No Internet Connection")) {

            // No dialog appears once the fragment is no longer attached to an activity.
            owner.activity?.let { showNoInternetDialog(it) }
        }else{
            showSnackbar(anchorView, error)

        }
    }

}
