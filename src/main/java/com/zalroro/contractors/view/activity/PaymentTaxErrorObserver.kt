/*
 * Shows the payment and tax error message in a snackbar on the view with id view, then dismisses
 * the activity's dialog.
 */
package com.zalroro.contractors.view.activity

import android.view.View

import androidx.lifecycle.Observer

import com.zalroro.contractors.R
import com.zalroro.contractors.utils.showSnackbar

internal class PaymentTaxErrorObserver(private val activity: PaymentTaxActivity) : Observer<String?> {
    override fun onChanged(it: String?) {
        val view = activity.findViewById<View>(R.id.view)
        showSnackbar(view, it!!)
        activity.dialog.dismiss()
    }
}
