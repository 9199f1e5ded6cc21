/*
 * Sends clicks on the attached view to the email verification activity's resend-email screen
 * launcher.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class ResendEmailClickListener internal constructor(
    private val activity: EmailVerificationActivity)
    : View.OnClickListener {

    override fun onClick(view: View?) {
        activity.startResendEmailActivity()
    }
}
