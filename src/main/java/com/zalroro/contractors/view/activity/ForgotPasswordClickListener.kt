/*
 * Shows the progress dialog and passes the trimmed email text to the auth view model's
 * forgot-password call, inside a Gson object under the key email.
 */
package com.zalroro.contractors.view.activity

import android.view.View
import android.widget.EditText
import com.google.gson.JsonObject
import com.zalroro.contractors.R

class ForgotPasswordClickListener(private val activity: ForgotPasswordActivity) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        // The response and error observers for this screen each dismiss this dialog.
        activity.dialog.show()
        val jsonObject = JsonObject()
        jsonObject.addProperty(
            "email",
            activity.findViewById<EditText>(R.id.et_email).text.toString().trim()
        )
        activity.authViewModel.doForgotPassword(jsonObject)
    }

}
