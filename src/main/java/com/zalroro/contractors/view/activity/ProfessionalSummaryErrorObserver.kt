/*
 * Shows the error message in a snackbar and closes the summary screen's progress dialog, with no
 * special handling for a no-internet message.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.utils.showSnackbar

internal class ProfessionalSummaryErrorObserver (
    private val activity: ProfessionalSummaryActivity
) : Observer<String> {

    override fun onChanged(s: String?) {
        activity.view.showSnackbar(s!!)
        activity.dialog.dismiss()
    }
}
