/*
 * Toggles whether et_pwd shows its text masked or plain, and swaps the show_pass_btn icon to
 * match.
 */
package com.zalroro.contractors.view.activity

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.zalroro.contractors.R

class SignInPasswordToggleClickListener(private val activity: SignInActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Only clicks from show_pass_btn do anything; any other view given this listener is
        // ignored.
        when (v.id) {
            R.id.show_pass_btn -> {
                // A field using the shared PasswordTransformationMethod is masked, so it switches
                // to plain text with the pass_hide icon. Any other method, including none, counts
                // as unmasked and gets masked with the pass_show icon.
                if (activity.findViewById<EditText>(R.id.et_pwd).transformationMethod
                        .equals(PasswordTransformationMethod.getInstance())
                ) {
                    (activity.findViewById<ImageView>(R.id.show_pass_btn))
                        .setImageResource(R.drawable.pass_hide)

                    //Show Password
                    activity.findViewById<EditText>(R.id.et_pwd).transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    (activity.findViewById<ImageView>(R.id.show_pass_btn))
                        .setImageResource(R.drawable.pass_show)

                    //Hide Password
                    activity.findViewById<EditText>(R.id.et_pwd).transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
            }
        }
    }
}
