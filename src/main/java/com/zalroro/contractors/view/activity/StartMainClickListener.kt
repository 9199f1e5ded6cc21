/*
 * Sends clicks on the attached view to the email verification activity's main-screen launcher.
 */
package com.zalroro.contractors.view.activity

import android.view.View

class StartMainClickListener internal constructor(
    private val activity: EmailVerificationActivity)
    : View.OnClickListener {

    override fun onClick(p0: View?) {
        activity.startMainActivity()
    }
}
