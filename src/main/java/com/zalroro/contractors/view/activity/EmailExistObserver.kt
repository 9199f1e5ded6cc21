/*
 * Handles the answer to whether the entered email is already registered. When there is no error
 * and the status is false, it starts account sign-up with the trimmed first name, last name, email
 * and password from the form. In every other case it hides the progress dialog and shows the
 * already-exists message.
 */
package com.zalroro.contractors.view.activity

import android.widget.EditText
import androidx.lifecycle.Observer
import com.zalroro.contractors.R
import com.zalroro.contractors.model.signIn.EmailExistResponse
import com.zalroro.contractors.utils.showSnackbar

class EmailExistObserver(
    private val signUpActivity: SignUpActivity
): Observer<EmailExistResponse> {

    override fun onChanged(response: EmailExistResponse?) {
        if (!response!!.isError) {
            // A false status means the email is free. The dialog stays visible while doSignUp
            // runs.
            if (!response.result!!.status!!) {
                signUpActivity.authViewModel.doSignUp(signUpActivity.findViewById<EditText>(R.id.first_name).text.toString().trim(),signUpActivity.findViewById<EditText>(R.id.last_name).text.toString().trim(),signUpActivity.findViewById<EditText>(R.id.et_email).text.toString().trim(),signUpActivity.findViewById<EditText>(R.id.et_pwd).text.toString().trim())
                
            } else {
                signUpActivity.dialog.dismiss()
                showSnackbar(signUpActivity.view, signUpActivity.getString(R.string.email_already_exist_msg))
            }
        } else {
            signUpActivity.dialog.dismiss()
            showSnackbar(signUpActivity.view, signUpActivity.getString(R.string.email_already_exist_msg))
        }
    }

}
