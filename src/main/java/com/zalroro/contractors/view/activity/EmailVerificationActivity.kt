/*
 * Shows the address passed in the "email" extra and offers two ways on from it. The resend link
 * hands the same extra to ResendEmailActivity. Continue opens SignInActivity and finishes this
 * screen. The click listener classes call back into the two public methods.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.zalroro.contractors.R

class EmailVerificationActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_email_verification)
        findViewById<TextView>(R.id.tv_email).text = intent.getStringExtra("email")
        findViewById<View>(R.id.tv_resend_email).setOnClickListener(ResendEmailClickListener(this))
        findViewById<View>(R.id.btn_continue).setOnClickListener(StartMainClickListener(this))
    }

    fun startResendEmailActivity() {
        startActivity(Intent(this, ResendEmailActivity::class.java).putExtra("email", intent.getStringExtra("email")))
    }

    // A new account has no session yet: it signs in first.
    fun startMainActivity() {
        // NEW_TASK with CLEAR_TASK empties the back stack, so pressing back on the sign-in screen
        // cannot return here.
        startActivity(Intent(this, SignInActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
