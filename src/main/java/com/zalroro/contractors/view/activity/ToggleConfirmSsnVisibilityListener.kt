/*
 * Toggles the confirm social security number field between masked and visible text, swapping the
 * eye icon to match. The current state is read back from the field's transformation method, so no
 * separate flag is kept.
 */
package com.zalroro.contractors.view.activity

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView

import com.zalroro.contractors.R

internal class ToggleConfirmSsnVisibilityListener(private val activity: NpnBackgroundCheckActivity) :
    View.OnClickListener {
    override fun onClick(v: View) {
        // Only clicks on the confirm show button act; any other view id is ignored.
        if (v.id == R.id.show_con_security_btn) {
            // getInstance returns a shared instance, so == detects the masked state; a field with
            // any other transformation, or none, takes the else branch and gets masked.
            if (activity.findViewById<EditText>(R.id.et_confirm_social_security_number).transformationMethod == PasswordTransformationMethod.getInstance()) {
                activity.findViewById<ImageView>(R.id.show_con_security_btn)
                        .setImageResource(R.drawable.pass_hide)
                activity.findViewById<EditText>(R.id.et_confirm_social_security_number).transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
            } else {
                activity.findViewById<ImageView>(R.id.show_con_security_btn)
                        .setImageResource(R.drawable.pass_show)
                activity.findViewById<EditText>(R.id.et_confirm_social_security_number).transformationMethod =
                        PasswordTransformationMethod.getInstance()
            }
        }
    }
}
