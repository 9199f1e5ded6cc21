/*
 * Signs a user in with the email form or with the Google and Apple buttons, each wired to a
 * listener class that receives the activity. AuthViewModel publishes credentials, auth errors, the
 * sign-in token, device registration and API errors to observers that also get the activity.
 * decoded turns a token's payload into JSON, and the start methods open an onboarding screen or
 * the main screen, finishing this one.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.util.Base64
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders

import com.google.gson.Gson
import com.zalroro.contractors.R
import com.zalroro.contractors.model.signIn.DecodeToken
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.viewmodel.AuthViewModel

class SignInActivity : AppCompatActivity() {

    val TAG = "SignInActivity"
    val REQUEST_CODE = 1001

    lateinit var dialog: Dialog
    lateinit var authViewModel: AuthViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_in)
        dialog = ProgressDialog.progressDialog(this)
        authViewModel = ViewModelProviders.of(this).get(AuthViewModel::class.java)

        findViewById<View>(R.id.btn_sign_in).setOnClickListener(SignInLoginClickListener(this))
        findViewById<View>(R.id.show_pass_btn).setOnClickListener(SignInPasswordToggleClickListener(this))
        findViewById<View>(R.id.tv_forgot_password).setOnClickListener(SignInForgotPasswordClickListener(this))
        findViewById<View>(R.id.tv_sign_up).setOnClickListener(SignInSignUpClickListener(this))
        findViewById<View>(R.id.btn_google).setOnClickListener(SignInGoogleClickListener(this))
        findViewById<View>(R.id.btn_apple).setOnClickListener(SignInAppleClickListener(this))

        authViewModel.getEmailCredentials().observe(this, SignInCredentialsObserver(this))
        authViewModel.getEmailErrorInfo().observe(this, SignInAuthErrorObserver(this))
        authViewModel.getSignInTokenData().observe(this, SignInTokenResponseObserver(this))
        authViewModel.getRegisterDevice().observe(this, SignInRegisterDeviceObserver(this))
        authViewModel.getApiErrorData().observe(this, SignInApiErrorObserver(this))
    }

    fun getView(): View = findViewById(android.R.id.content)

    /** The user the backend token names (its payload read as DecodeToken), as JSON; null when it cannot be read. */
    fun decoded(token: String): String? = try {
        // The second dot-separated part is decoded as URL-safe Base64 into UTF-8 text; a token
        // with fewer than two parts, or bad Base64, throws and yields null.
        val payload = String(Base64.decode(token.split(".")[1], Base64.URL_SAFE), Charsets.UTF_8)
        // The round trip through DecodeToken keeps only the fields that DecodeToken maps;
        // SignInDecodeTokenType supplies the generic Type for fromJson.
        Gson().toJson(Gson().fromJson<DecodeToken>(payload, SignInDecodeTokenType().type))
    } catch (e: Exception) {
        null
    }

    /**
     * The onboarding screens finish this activity but keep the task.
     */
    fun startPersonalInformationActivity() {
        startActivity(Intent(this, PersonalInformationActivity::class.java))
        finish()
    }

    fun startProfessionalInformationActivity1() {
        startActivity(Intent(this, ProfessionalInformationActivity1::class.java))
        finish()
    }

    fun startProfessionalInformationActivity2() {
        startActivity(Intent(this, ProfessionalInformationActivity2::class.java))
        finish()
    }

    /**
     * NEW_TASK with CLEAR_TASK leaves the main screen as the task's only activity, so back exits
     * rather than returning to sign-in.
     */
    fun startProfileActivity() {
        startActivity(Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
