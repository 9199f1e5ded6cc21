/*
 * Shows the progress dialog, then starts Apple sign-in through the activity's view model.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class AppleSignInClickListener(
    private val signUpActivity: SignUpActivity
): View.OnClickListener {

    override fun onClick(view: View) {
        signUpActivity.dialog.show()
        signUpActivity.authViewModel.doAppleSignIn(signUpActivity)
    }

}
