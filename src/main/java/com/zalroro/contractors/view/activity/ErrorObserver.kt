/*
 * Shows each error string from the observed LiveData as a snackbar, then dismisses
 * activity.dialog. activity.view must be non-null, or !! throws.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.utils.showSnackbar

class ErrorObserver(private val activity: CertificationsActivity) : Observer<String> {
    override fun onChanged(s: String) {
        activity.view!!.showSnackbar(s)
        activity.dialog.dismiss()
    }
}
