/*
 * Collects a Social Security Number twice, masked as it is typed, and sends it to the background
 * check API through ProfileViewModel. onCreate masks both fields, attaches a formatting watcher to
 * each, and connects the result and error data to their observers and the buttons to listener
 * objects. backgroundCheck reduces both entries to digits, validates them in a fixed order, and
 * only then shows the progress dialog and calls the API.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProviders
import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.SsnNumberFormate
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.viewmodel.ProfileViewModel

class NpnBackgroundCheckActivity : AppCompatActivity() {

    lateinit var dialog: Dialog
    lateinit var view: View
    lateinit var profileViewModel: ProfileViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_npn_background_check)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        profileViewModel = ViewModelProviders.of(this).get(ProfileViewModel::class.java)
        findViewById<TextView>(R.id.tv_title).text = intent.getStringExtra("Title")
        val ssn = findViewById<EditText>(R.id.et_social_security_number)
        val confirm = findViewById<EditText>(R.id.et_confirm_social_security_number)
        // The transformation only changes what is drawn; the text still holds the real characters,
        // which is what backgroundCheck reads.
        ssn.transformationMethod = PasswordTransformationMethod.getInstance()
        confirm.transformationMethod = PasswordTransformationMethod.getInstance()
        // Each watcher gets its own field through a weak reference, so the watcher does not keep
        // the EditText alive.
        ssn.addTextChangedListener(SsnNumberFormate(java.lang.ref.WeakReference(ssn)))
        confirm.addTextChangedListener(SsnNumberFormate(java.lang.ref.WeakReference(confirm)))

        profileViewModel.getBackgroundCheckData().observe(this, BackgroundCheckSuccessObserver(this))
        profileViewModel.getApiErrorData().observe(this, BackgroundCheckErrorObserver(this))
        findViewById<View>(R.id.btn_submit).setOnClickListener(BackgroundCheckClickListener(this))
        findViewById<View>(R.id.iv_close).setOnClickListener(CloseButtonClickListener(this))
        findViewById<View>(R.id.show_security_btn).setOnClickListener(ToggleSsnVisibilityListener(this))
        findViewById<View>(R.id.show_con_security_btn).setOnClickListener(ToggleConfirmSsnVisibilityListener(this))
    }

    fun closeKeyBoard() {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the content view's window token, so the keyboard is hidden whichever field has
        // focus.
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** The SSN has nine digits and the confirmation repeats it. */
    fun backgroundCheck() {
        // Formatting is dropped before the checks, e.g. "111-22-3333" becomes "111223333", nine
        // digits.
        val ssn = findViewById<EditText>(R.id.et_social_security_number).text.toString().filter { it.isDigit() }
        val confirm = findViewById<EditText>(R.id.et_confirm_social_security_number).text.toString().filter { it.isDigit() }
        when {
            ssn.isEmpty() -> showSnackbar(view, "Please enter Social Security Number")
            // Length is counted on digits only, so dashes typed or inserted by the formatter never
            // change it.
            ssn.length != 9 -> showSnackbar(view, "Please enter valid Social Security Number")
            confirm.isEmpty() -> showSnackbar(view, "Please confirm Social Security Number")
            // Both sides are digit-only, so a confirmation formatted differently still matches.
            ssn != confirm -> showSnackbar(view, "Social Security Number does not match")
            else -> {
                val json = JsonObject()
                json.addProperty("ssnNumber", ssn)
                // The progress dialog is shown only after every check has passed, just before the
                // request goes out.
                dialog.show()
                profileViewModel.callBackgroundCheckApi(json)
            }
        }
    }
}
