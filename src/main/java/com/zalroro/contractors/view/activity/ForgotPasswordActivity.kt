/*
 * Sends a forgot-password request through AuthViewModel when submit is clicked, via
 * ForgotPasswordClickListener. The response and error LiveData go to their own observer classes.
 * leaveActivity, required by INavListner, closes the screen.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.zalroro.contractors.R
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.view.interfaces.INavListner
import com.zalroro.contractors.viewmodel.AuthViewModel

class ForgotPasswordActivity : AppCompatActivity(), INavListner {

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var authViewModel: AuthViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_forgot_password)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        authViewModel = ViewModelProviders.of(this).get(AuthViewModel::class.java)

        findViewById<View>(R.id.btn_submit).setOnClickListener(ForgotPasswordClickListener(this))

        authViewModel.getForgotPasswordData().observe(this, ForgotPasswordResponseObserver(this))
        authViewModel.getApiErrorData().observe(this, ForgotPasswordErrorObserver(this))
    }

    override fun leaveActivity() {
        // RESULT_OK is the only result this class sets. A caller waiting for a result sees it only
        // when leaveActivity runs, not on a back press.
        setResult(RESULT_OK)
        finish()
    }
}
