/*
 * Shows an error from the payment edit flow as a snackbar, then dismisses the activity's dialog.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer

import com.zalroro.contractors.utils.showSnackbar

class EditPaymentErrorObserver(private val activity: EditPaymentTaxActivity) : Observer<String>{

    override fun onChanged(error: String?) {
        showSnackbar(activity.view, error!!)
        activity.dialog!!.dismiss()
    }

}
