/*
 * Hides the forgot-password progress dialog and shows each observed error text in a snackbar; a
 * null text throws after the dialog closes.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.utils.showSnackbar

class ForgotPasswordErrorObserver(private val activity: ForgotPasswordActivity) :
    Observer<String> {
    override fun onChanged(response: String?) {
        activity.dialog.dismiss()
        showSnackbar(activity.view, response!!)
    }

}
