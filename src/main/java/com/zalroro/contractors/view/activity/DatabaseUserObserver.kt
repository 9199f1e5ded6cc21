/*
 * Once the user account is created, builds the contractor registration body from the form and
 * submits it. It first dismisses the progress dialog and saves the user's email on the activity
 * for ContractorRegistrationObserver. The phone, city, state, zip and email are then read from the
 * views.
 */
package com.zalroro.contractors.view.activity

import android.widget.EditText
import androidx.lifecycle.Observer
import com.auth0.android.result.DatabaseUser
import com.google.gson.JsonObject
import com.zalroro.contractors.R

class DatabaseUserObserver(
    private val signUpActivity: SignUpActivity
): Observer<DatabaseUser> {

    override fun onChanged(user: DatabaseUser?) {
        signUpActivity.dialog.dismiss()
        signUpActivity.email = user!!.email
        val body = JsonObject()
        // The removals below strip the display formatting: (123) 456-7890 becomes 1234567890.
        var phone = signUpActivity.findViewById<EditText>(R.id.et_phone_sign_up).text.toString().trim()
        phone = phone.replace("(", "")
        phone = phone.replace(")", "")
        phone = phone.replace(" ", "")
        phone = phone.replace("-", "")
        body.addProperty("phoneNumber", phone)
        val city = signUpActivity.findViewById<EditText>(R.id.et_city_sign_up).text.toString().trim()
        body.addProperty("city", city)
        val stateName = signUpActivity.findViewById<EditText>(R.id.et_state_sign_up).text.toString().trim()
        // The typed state name is converted to its key, and the property is null when
        // getSelectedSate finds no match.
        body.addProperty(
            "state",
            signUpActivity.getSelectedSate(stateName)?.key
        )
        val zip = signUpActivity.findViewById<EditText>(R.id.et_zip_sign_up).text.toString().trim()
        // Sent as a JSON number. SignUpClickListener has already rejected zips shorter than five
        // characters and those flagged by isAllZero.
        body.addProperty("zipCode", zip.toInt())
        val emailID = signUpActivity.findViewById<EditText>(R.id.et_email).text.toString().trim()
        body.addProperty("email", emailID)
        signUpActivity.authViewModel.callContractorRegistrationApi(body)
    }

}
