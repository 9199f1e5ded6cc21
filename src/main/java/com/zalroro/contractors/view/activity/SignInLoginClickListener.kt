/*
 * Validates the sign-in form before calling the view model's email login, and reports the first
 * problem it finds in a snackbar.
 */
package com.zalroro.contractors.view.activity

import android.text.TextUtils
import android.view.View
import android.widget.EditText
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.isEmailValid
import com.zalroro.contractors.utils.showSnackbar

class SignInLoginClickListener(private val activity: SignInActivity) : View.OnClickListener {
    override fun onClick(button: View) {
        // Branches are checked in order and only the first match runs, so an empty email reports
        // only the empty-email message, never the invalid one.
        when {
            TextUtils.isEmpty(
                activity.findViewById<EditText>(R.id.et_email).getText().toString().trim()
            ) -> {
                showSnackbar(
                    activity.getView(),
                    activity.getString(R.string.email_empty_error_msg)
                )
            }

            // Reached only with a non-blank email; the format check is isEmailValid on the trimmed
            // text.
            !isEmailValid(
                activity.findViewById<EditText>(R.id.et_email).getText().toString().trim()
            ) -> {
                showSnackbar(
                    activity.getView(),
                    activity.getString(R.string.email_invalid_error_msg)
                )

            }
            // The password is trimmed too, so a password made only of spaces counts as empty.
            TextUtils.isEmpty(
                activity.findViewById<EditText>(R.id.et_pwd).getText().toString().trim()
            ) -> {
                showSnackbar(
                    activity.getView(),
                    activity.getString(R.string.password_empty_error_msg)
                )

            }
            else -> {
                // The sign-in observers dismiss this dialog when a token response or an error
                // comes back; the password sent has its outer spaces removed.
                activity.dialog.show()

                activity.authViewModel.doEmailLogin(
                    activity.findViewById<EditText>(R.id.et_email).getText().toString().trim(),
                    activity.findViewById<EditText>(R.id.et_pwd)
                        .getText()
                        .toString()
                        .trim()
                )
            }
        }
    }
}
