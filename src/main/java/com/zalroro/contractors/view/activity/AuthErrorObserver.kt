/*
 * Handles a failed authentication by dismissing the sign-up progress dialog and showing the
 * exception's description to the user in a snackbar.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.auth0.android.authentication.AuthenticationException
import com.zalroro.contractors.utils.showSnackbar

class AuthErrorObserver(
    private val signUpActivity: SignUpActivity
): Observer<AuthenticationException> {

    override fun onChanged(e: AuthenticationException?) {
        signUpActivity.dialog.dismiss()
        showSnackbar(signUpActivity.view, e!!.description)
    }

}
