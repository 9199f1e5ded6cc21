/*
 * Toggles whether the confirm-password field shows its text and swaps the eye icon to match. The
 * state is read from the field itself. If the field uses the shared PasswordTransformationMethod
 * instance, its text becomes visible. Any other method, including none, masks it again.
 */
package com.zalroro.contractors.view.activity

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.zalroro.contractors.R

class ShowConfirmPasswordClickListener(
    private val signUpActivity: SignUpActivity
): View.OnClickListener {

    override fun onClick(view: View) {
        // Only taps on the confirm-password button are acted on.
        if (view.id == R.id.show_con_pass_btn) {
            if (signUpActivity.findViewById<EditText>(R.id.et_confirm_pwd).transformationMethod.equals(PasswordTransformationMethod.getInstance())) {
                // pass_hide is the icon while the text is visible, and pass_show while it is
                // masked.
                signUpActivity.findViewById<ImageView>(R.id.show_con_pass_btn).setImageResource(R.drawable.pass_hide)
                signUpActivity.findViewById<EditText>(R.id.et_confirm_pwd)
                    .transformationMethod = HideReturnsTransformationMethod.getInstance()

            } else {
                signUpActivity.findViewById<ImageView>(R.id.show_con_pass_btn).setImageResource(R.drawable.pass_show)
                signUpActivity.findViewById<EditText>(R.id.et_confirm_pwd)
                    .transformationMethod = PasswordTransformationMethod.getInstance()
            }
        }
    }

}
