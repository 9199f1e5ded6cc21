/*
 * Shows each observed error text on the inbox in a snackbar and then hides the progress dialog; a
 * null text throws before the dialog closes.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.utils.showSnackbar

class InboxErrorObserver(private val activity: InboxActivity) : Observer<String> {
    override fun onChanged(error: String?) {
        showSnackbar(activity.view, error!!)
        activity.dialog.dismiss()
    }
}
