/*
 * Shows the progress dialog, then starts the view model's Google sign-in flow with the activity.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class SignInGoogleClickListener(private val activity: SignInActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.dialog.show()
        activity.authViewModel.doGoogleSignIn(activity)
    }
}
