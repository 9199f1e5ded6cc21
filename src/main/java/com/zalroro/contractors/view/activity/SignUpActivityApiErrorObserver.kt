/*
 * Shows API failures after hiding the progress dialog. Only the exact text No Internet Connection
 * opens the no-internet dialog; any other message appears in a snackbar.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.utils.showNoInternetDialog
import com.zalroro.contractors.utils.showSnackbar

class SignUpActivityApiErrorObserver(
    private val signUpActivity: SignUpActivity
): Observer<String> {

    override fun onChanged(s: String?) {
        signUpActivity.dialog.dismiss()
        if (s.equals("No Internet Connection")) {
            showNoInternetDialog(signUpActivity)
        } else {showSnackbar(signUpActivity.view, s!!)}
    }

}
