/*
 * Opens SignUpActivity from sign-in, building the intent with the application context but starting
 * it from the activity.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

class SignInSignUpClickListener(private val activity: SignInActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        val intent = Intent(activity.applicationContext, SignUpActivity::class.java)
        activity.startActivity(intent)
    }
}
