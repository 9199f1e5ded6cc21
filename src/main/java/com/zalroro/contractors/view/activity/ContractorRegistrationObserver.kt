/*
 * Opens email verification once contractor registration succeeds, passing the email that
 * DatabaseUserObserver saved on the activity.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.zalroro.contractors.model.signIn.ContractorRegistrationResponse

class ContractorRegistrationObserver(
    private val signUpActivity: SignUpActivity
): Observer<ContractorRegistrationResponse> {

    override fun onChanged(response: ContractorRegistrationResponse?) {
        // An error response is ignored here, so the user stays on the form.
        if (!response!!.isError) {
            signUpActivity.startEmailVerificationActivity(signUpActivity.email)
        }
    }

}
