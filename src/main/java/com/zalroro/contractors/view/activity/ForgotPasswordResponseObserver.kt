/*
 * Handles the forgot-password reply: the screen is left only when isError is false and the result
 * status is true. Every other case shows the response message in a snackbar.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.signIn.ForgotPasswordResponse
import com.zalroro.contractors.utils.showSnackbar

class ForgotPasswordResponseObserver(private val activity: ForgotPasswordActivity) :
    Observer<ForgotPasswordResponse> {
    override fun onChanged(response: ForgotPasswordResponse?) {
        activity.dialog.dismiss()
        if (!response!!.isError) {
            // A null result or a null status throws here instead of falling through to the
            // snackbar.
            if (response.result?.status!!) {
                activity.leaveActivity()
                return
            }
        }
        showSnackbar(activity.view, response.message)

    }

}
