/*
 * Validates the sign-up form when tapped and, if every check passes, starts the server-side email
 * check. Checks run in a fixed order, and the first failure shows its message in a snackbar and
 * ends the tap, so the user fixes one field at a time. Only the final path shows the progress
 * dialog and sends the email to getEmailExistInfo.
 */
package com.zalroro.contractors.view.activity

import android.text.TextUtils
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.getPasswordPattern
import com.zalroro.contractors.utils.isEmailValid
import com.zalroro.contractors.utils.showSnackbar

class SignUpClickListener(
    private val signUpActivity: SignUpActivity
): View.OnClickListener {

    override fun onClick(view: View) {
        // First and last names are trimmed before the empty check, so spaces alone fail. The city,
        // state, zip, phone and email checks below use the raw text, so a field holding only
        // spaces passes them.
        if (TextUtils.isEmpty(signUpActivity.findViewById<EditText>(R.id.first_name).text.toString().trim())) {
            showSnackbar(
                signUpActivity.view,
                signUpActivity.getString(R.string.first_name_empty_error_msg)
            )
        } else if (TextUtils.isEmpty(
                signUpActivity.findViewById<EditText>(R.id.last_name).text.toString().trim()
            )
        ) {
            showSnackbar(
                signUpActivity.view,
                signUpActivity.getString(R.string.last_name_empty_error_msg)
            )
        } else if (TextUtils.isEmpty(
                signUpActivity.findViewById<EditText>(R.id.et_city_sign_up).text.toString()
            )
        ) {
            showSnackbar(
                signUpActivity.view,
                signUpActivity.getString(R.string.city_empty_error_msg)
            )
        } else if (TextUtils.isEmpty(
                signUpActivity.findViewById<EditText>(R.id.et_state_sign_up).text.toString()
            )
        ) {
            showSnackbar(
                signUpActivity.view,
                signUpActivity.getString(R.string.state_empty_error_msg)
            )
        } else if (TextUtils.isEmpty(
                signUpActivity.findViewById<EditText>(R.id.et_zip_sign_up).text.toString()
            )
        ) {
            showSnackbar(
                signUpActivity.view,
                signUpActivity.getString(R.string.zip_empty_error_msg)
            )
        } else if (signUpActivity.isAllZero()) {
            showSnackbar(
                signUpActivity.view,
                signUpActivity.getString(R.string.valid_zip_empty_error_msg)
            )
        } else if (signUpActivity.findViewById<EditText>(R.id.et_zip_sign_up).text.toString().length < 5) {
            showSnackbar(
                signUpActivity.view,
                signUpActivity.getString(R.string.zip_invalid_error_msg)
            )
        } else if (TextUtils.isEmpty(
                signUpActivity.findViewById<EditText>(R.id.et_phone_sign_up).text.toString()
            )
        ) {
            showSnackbar(
                signUpActivity.view,
                signUpActivity.getString(R.string.phone_number_empty_error_msg)
            )
        } else if (signUpActivity.findViewById<EditText>(R.id.et_phone_sign_up).text.length < 14) {
            showSnackbar(
                signUpActivity.view,
                signUpActivity.getString(R.string.phone_number_invalid_error_msg)
            )
        } else if (TextUtils.isEmpty(
                signUpActivity.findViewById<EditText>(R.id.et_email).text.toString()
            )
        ) {
            showSnackbar(
                signUpActivity.view, signUpActivity.getString(R.string.email_empty_error_msg))
        } else if (!isEmailValid(signUpActivity.findViewById<EditText>(R.id.et_email).text.toString())) {
            showSnackbar(
                signUpActivity.view,
                signUpActivity.getString(R.string.email_invalid_error_msg)
            )
        } else if (TextUtils.isEmpty(
                signUpActivity.findViewById<EditText>(R.id.et_pwd).text.toString()
            )
        ) {
            showSnackbar(
                signUpActivity.view,
                signUpActivity.getString(R.string.password_empty_error_msg)
            )
        } else if (TextUtils.isEmpty(
                signUpActivity.findViewById<EditText>(R.id.et_confirm_pwd).text.toString()
            )
        ) {
            showSnackbar(
                signUpActivity.view,
                signUpActivity.getString(R.string.confirm_password_empty_error_msg)
            )
        } else if (!getPasswordPattern().matcher(signUpActivity.findViewById<EditText>(R.id.et_pwd).text.toString().trim()).matches()) {
            showSnackbar(
                signUpActivity.view,
                signUpActivity.getString(R.string.password_invalid_error_msg)
            )
        } else if (!signUpActivity.findViewById<CheckBox>(R.id.checkBox).isChecked) {
            showSnackbar(
                signUpActivity.view,
                signUpActivity.getString(R.string.agree_terms_and_condition_acceptance_msg)
            )
        } else {
            // The passwords are compared untrimmed, and only after every other check passes, so a
            // mismatch is the last error the user can see.
            if (signUpActivity.findViewById<EditText>(R.id.et_pwd).text.toString() == signUpActivity.findViewById<EditText>(R.id.et_confirm_pwd).text.toString()) {
                // The dialog is shown only on this path, so any failed check above leaves it
                // hidden.
                signUpActivity.dialog.show()
                val body = JsonObject()
                body.addProperty(
                    "email",
                    signUpActivity.findViewById<EditText>(R.id.et_email).text.toString().trim()
                )
                // Only the email is sent. EmailExistObserver reads the names and password from the
                // form again when the answer arrives.
                signUpActivity.authViewModel.getEmailExistInfo(body)
            } else {
                showSnackbar(
                    signUpActivity.view,
                    signUpActivity.getString(R.string.password_not_matched)
                )
            }
        }
    }
}
