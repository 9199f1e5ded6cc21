/*
 * Shows each observed error text in a snackbar and then hides the progress dialog; a null text
 * throws before the dialog is dismissed.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.utils.showSnackbar

class DetailErrorObserver(private val activity: InboxViewDetailActivity) :
    Observer<String> {
    override fun onChanged(error: String?) {
        showSnackbar(activity.view, error!!)
        activity.dialog.dismiss()
    }

}
