/*
 * Handles the resend-email result. It dismisses the progress dialog and shows the server message
 * in every case, and on success it also schedules a move to sign-in.
 */
package com.zalroro.contractors.view.activity

import android.os.Handler
import androidx.lifecycle.Observer
import com.zalroro.contractors.model.signIn.ResendVerificationEmailResponse
import com.zalroro.contractors.utils.showSnackbar

class ResendEmailResponseObserver(val activity: ResendEmailActivity) :
    Observer<ResendVerificationEmailResponse> {
    override fun onChanged(resendVerificationEmailResponse: ResendVerificationEmailResponse) {
        activity.dialog.dismiss()
        // Success needs both isError false and a true result status; anything else only shows the
        // message.
        if (!resendVerificationEmailResponse.isError && resendVerificationEmailResponse.result?.status!!) {
            showSnackbar(activity.getView(), resendVerificationEmailResponse.message)
            // Sign-in starts 2000 ms after the success snackbar appears.
            Handler().postDelayed(
                ResendEmailStartSignInRunnable(this),
                2000
            )

        } else {
            showSnackbar(activity.getView(), resendVerificationEmailResponse.message)
        }
    }
}
