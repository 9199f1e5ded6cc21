/*
 * Opens ForgotPasswordActivity for a result with activity.REQUEST_CODE, so the outcome returns to
 * SignInActivity.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

class SignInForgotPasswordClickListener(private val activity: SignInActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, ForgotPasswordActivity::class.java)
        activity.startActivityForResult(intent, activity.REQUEST_CODE)
    }
}
