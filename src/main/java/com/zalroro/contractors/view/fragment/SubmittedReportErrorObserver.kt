/*
 * Reacts to an API error string for the submitted-report screen. It first closes the fragment's
 * progress dialog, then shows a no-internet dialog or a snackbar with the message.
 */
package com.zalroro.contractors.view.fragment

import android.view.View
import androidx.lifecycle.Observer
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar

internal class SubmittedReportErrorObserver(
    private val fragment: SubmittedReportFragment,
    private val view: View
) : Observer<String> {

    override fun onChanged(apiError: String?) {
        fragment.dialog.dismiss()
        // Only this exact message gets the dialog, and only while the fragment still has an
        // activity. Every other message goes to a snackbar on the given view.
        if (apiError.equals("No Internet Connection")) {
            fragment.activity?.let {
                showNoInternetDialog(it)
            }
        } else {
            showSnackbar(view, apiError!!)
        }
    }
}
