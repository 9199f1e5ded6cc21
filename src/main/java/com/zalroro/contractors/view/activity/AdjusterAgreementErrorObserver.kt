/*
 * Handles each error string for the agreement screen: it closes the progress dialog, then shows a
 * no-internet dialog for that exact message or a snackbar otherwise.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar

internal class AdjusterAgreementErrorObserver(
    private val activity: AdjusterAgreementActivity
) : Observer<String> {

    override fun onChanged(error: String) {
        activity.dialog.dismiss()
        if (error == "No Internet Connection") {
            activity.showNoInternetDialog()
        } else {
            activity.view.showSnackbar(error)
        }
    }

}
