/*
 * Switches the SSN field between masked and plain text when its show/hide button is clicked, and
 * swaps the button icon to match.
 */
package com.zalroro.contractors.view.activity

import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import com.zalroro.contractors.R

class SecurityToggleClickListener(private val activity: ProfessionalInformationActivity2) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Only the show_security_btn_prelim id is handled and clicks from other views do nothing;
        // a null view throws on the !!.
        when (v!!.id) {
            R.id.show_security_btn_prelim -> {
                // The field counts as masked when it uses the shared PasswordTransformationMethod
                // instance. In that case it switches to plain text with the pass_hide icon;
                // otherwise it goes back to masked with the pass_show icon.
                if (activity.findViewById<EditText>(R.id.et_ssn_number).transformationMethod.equals(PasswordTransformationMethod.getInstance())) {
                    (activity.findViewById<View>(R.id.show_security_btn_prelim) as ImageView).setImageResource(
                        R.drawable.pass_hide
                    )
                    activity.findViewById<EditText>(R.id.et_ssn_number).transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    (activity.findViewById<View>(R.id.show_security_btn_prelim) as ImageView).setImageResource(
                        R.drawable.pass_show
                    )
                    activity.findViewById<EditText>(R.id.et_ssn_number).transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
            }
        }
    }

}
