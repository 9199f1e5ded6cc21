/*
 * Starts a resend of the verification email. It shows the progress dialog, then sends the trimmed
 * text of et_email as the "email" property of a JSON body through the auth view model.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.zalroro.contractors.R

class ResendEmailActivityResendEmailClickListener(private val activity: ResendEmailActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.dialog.show()

        val jsonObject = JsonObject()

        jsonObject.addProperty(
            "email",
            activity.findViewById<EditText>(R.id.et_email).getText().toString().trim()
        )

        activity.authViewModel.sendVerificationEmail(jsonObject)

    }
}
