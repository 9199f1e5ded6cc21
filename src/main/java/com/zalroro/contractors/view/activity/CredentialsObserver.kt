/*
 * After a login yields credentials, asks the view model for the app's own sign-in token by posting
 * an ID token under the key jwToken.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.auth0.android.result.Credentials
import com.google.gson.JsonObject
import com.zalroro.contractors.utils.PrefUtils

class CredentialsObserver(
    private val signUpActivity: SignUpActivity
): Observer<Credentials> {

    override fun onChanged(credentials: Credentials?) {
        if (credentials!!.accessToken != null && credentials.accessToken != null) {
            val body = JsonObject()
            // The token sent comes from PrefUtils.getAuth0, not from the credentials passed in,
            // and is null when nothing is stored.
            val auth0 = PrefUtils.getAuth0(signUpActivity)
            body.addProperty("jwToken", auth0?.idToken)
            signUpActivity.authViewModel.getSignInToken(body)
        }
    }

}
