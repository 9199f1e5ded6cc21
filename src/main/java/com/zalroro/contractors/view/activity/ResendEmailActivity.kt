/*
 * Lets a user resend the verification email, with the address pre-filled from the launching intent
 * and still editable. The resend listener and the response and error observers all receive the
 * activity, and getView and startSignInActivity are public for their use.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.viewmodel.AuthViewModel

class ResendEmailActivity : AppCompatActivity() {

    lateinit var dialog: Dialog
    lateinit var authViewModel: AuthViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_resend_email)
        dialog = ProgressDialog.progressDialog(this)
        authViewModel = ViewModelProviders.of(this).get(AuthViewModel::class.java)
        // A missing extra leaves the field empty.
        findViewById<EditText>(R.id.et_email).setText(intent.getStringExtra("email"))
        findViewById<View>(R.id.btn_resend).setOnClickListener(ResendEmailActivityResendEmailClickListener(this))
        authViewModel.getResendVerificationEmailData().observe(this, ResendEmailResponseObserver(this))
        authViewModel.getApiErrorData().observe(this, ResendEmailErrorObserver(this))
    }

    fun getView(): View = findViewById(android.R.id.content)

    fun startSignInActivity() {
        // Clearing the task leaves sign-in as the only screen, so back does not return here.
        startActivity(Intent(this, SignInActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
