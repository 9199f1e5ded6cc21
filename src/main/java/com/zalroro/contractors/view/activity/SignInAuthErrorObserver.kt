/*
 * Handles authentication exceptions from sign-in by dismissing the progress dialog and reporting
 * the exception's description.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.auth0.android.authentication.AuthenticationException
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.showMessage
import com.zalroro.contractors.utils.showSnackbar

class SignInAuthErrorObserver(private val activity: SignInActivity) :
    Observer<AuthenticationException> {
    override fun onChanged(authErrorMessage: AuthenticationException) {
        activity.dialog.dismiss()
        // A description that matches the email-verification string, ignoring case, goes through
        // showMessage instead of a snackbar, and the resource text is shown rather than the
        // description.
        if (authErrorMessage.getDescription()
                .equals(activity.getString(R.string.auth_email_verification_msg), true)
        ) {
            showMessage(activity, activity.getString(R.string.auth_email_verification_msg))
        } else
            authErrorMessage.description.toString().apply {
                showSnackbar(activity.getView(), this)
            }
    }


}
