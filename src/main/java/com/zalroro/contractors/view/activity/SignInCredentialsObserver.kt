/*
 * When credentials carrying an access token arrive, requests a backend sign-in token; the progress
 * dialog is left open for the token observer.
 */
package com.zalroro.contractors.view.activity

import androidx.lifecycle.Observer
import com.auth0.android.result.Credentials
import com.google.gson.JsonObject
import com.zalroro.contractors.utils.PrefUtils

class SignInCredentialsObserver(private val activity: SignInActivity) : Observer<Credentials> {
    override fun onChanged(credentials: Credentials) {
        if (credentials.accessToken != null) {

            val jsonObject = JsonObject()
            // The ID token is read from PrefUtils, not from the credentials argument.
            val auth0 = PrefUtils.getAuth0(activity)
            jsonObject.addProperty("jwToken", auth0?.idToken)
            activity.authViewModel.getSignInToken(jsonObject)
        }
    }
}
