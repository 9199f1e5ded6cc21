/*
 * Registers a new user: SignUpClickListener handles the form, and the AuthViewModel results arrive
 * on several observers that receive the activity. At startup PrelimViewModel loads the state list
 * into states, which both the state dialog and getSelectedSate read. The phone field formats as
 * the user types. isAllZero, getSelectedSate and the start methods are exposed for the listener
 * and observer classes.
 */
package com.zalroro.contractors.view.activity

import android.app.AlertDialog
import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.zalroro.contractors.R
import com.zalroro.contractors.model.prelim.LookupsState
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.viewmodel.AuthViewModel
import com.zalroro.contractors.viewmodel.PrelimViewModel

class SignUpActivity : AppCompatActivity() {

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var authViewModel: AuthViewModel
    private lateinit var prelimViewModel: PrelimViewModel
    var email: String = ""
    /**
     * Empty until the states response arrives; a null list keeps the previous one.
     */
    var states: ArrayList<LookupsState> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sign_up)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        authViewModel = ViewModelProviders.of(this).get(AuthViewModel::class.java)
        prelimViewModel = ViewModelProviders.of(this).get(PrelimViewModel::class.java)

        findViewById<View>(R.id.btn_sign_up).setOnClickListener(SignUpClickListener(this))
        findViewById<View>(R.id.show_pass_btn).setOnClickListener(ShowPasswordClickListener(this))
        findViewById<View>(R.id.show_con_pass_btn).setOnClickListener(ShowConfirmPasswordClickListener(this))
        findViewById<View>(R.id.et_state_sign_up).setOnClickListener(SignUpActivityStatesClickListener(this))
        findViewById<View>(R.id.tv_terms).setOnClickListener(TermsClickListener(this))
        findViewById<View>(R.id.iv_back).setOnClickListener(BackClickListener(this))
        findViewById<View>(R.id.btn_google).setOnClickListener(GoogleSignInClickListener(this))
        findViewById<View>(R.id.btn_apple).setOnClickListener(AppleSignInClickListener(this))
        val phone = findViewById<EditText>(R.id.et_phone_sign_up)
        // Both watchers run on every edit, in the order they were added.
        phone.addTextChangedListener(PhoneNumberTextWatcher())
        // The 14-character check of SignUpClickListener expects "(555) 123-4567".
        phone.addTextChangedListener(PhoneNumberFormattingTextWatcher("US"))

        authViewModel.getEmailExistData().observe(this, EmailExistObserver(this))
        authViewModel.getSignUpInfo().observe(this, DatabaseUserObserver(this))
        authViewModel.getContractorRegistrationData().observe(this, ContractorRegistrationObserver(this))
        authViewModel.getEmailCredentials().observe(this, CredentialsObserver(this))
        authViewModel.getSignInTokenData().observe(this, SignInTokenObserver(this))
        authViewModel.getEmailErrorInfo().observe(this, AuthErrorObserver(this))
        authViewModel.getApiErrorData().observe(this, SignUpActivityApiErrorObserver(this))
        prelimViewModel.getStatesData().observe(this, Observer { list -> if (list != null) states = list })
        // Requested after the observer is attached; until it answers, the state dialog opens
        // empty.
        prelimViewModel.callGetSatesApi()
    }

    /**
     * True when the zip has only zeros, as in "00000"; it is also true for an empty field, since
     * all is true on an empty string.
     */
    fun isAllZero(): Boolean =
        findViewById<EditText>(R.id.et_zip_sign_up).text.toString().all { it == '0' }

    /**
     * Matches the display name exactly; text that is not in the list gives null.
     */
    fun getSelectedSate(stateName: String): LookupsState? = states.firstOrNull { it.value == stateName }

    fun showStatesDialog() {
        // A null name shows as empty, so the array stays aligned with states index for index.
        val names = states.map { it.value ?: "" }.toTypedArray()
        // A choice writes only the name into the field; the LookupsState can be found again by
        // that name with getSelectedSate.
        AlertDialog.Builder(this)
            .setItems(names) { _, which -> findViewById<EditText>(R.id.et_state_sign_up).setText(names[which]) }
            .show()
    }

    /**
     * Unlike the other start methods, this one does not finish the activity, so the form stays
     * beneath the verification screen.
     */
    fun startEmailVerificationActivity(email: String) {
        startActivity(Intent(this, EmailVerificationActivity::class.java).putExtra("email", email))
    }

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
     * Clearing the task leaves the main screen alone in it, so back exits.
     */
    fun startProfileActivity() {
        startActivity(Intent(this, MainActivity::class.java)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
        finish()
    }
}
