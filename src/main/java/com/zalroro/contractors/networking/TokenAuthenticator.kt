/*
 * Answers OkHttp's 401 challenge by refreshing the token synchronously and retrying with the new
 * one. authenticate locks on this and sends the stored access and refresh tokens to the refresh
 * endpoint. It then writes the new sign-in data and tokens into PrefUtils and rebuilds the failed
 * request with the newly stored token.
 */
package com.zalroro.contractors.networking

import android.content.Context

import com.google.gson.JsonObject
import com.zalroro.contractors.AppController
import com.zalroro.contractors.utils.PrefUtils

import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route

class TokenAuthenticator : Authenticator {
    private var mContext: Context = AppController.getInstance()
    override fun authenticate(route: Route?, response: Response): Request? {
        // The lock makes parallel 401s refresh one at a time, but each one still calls the
        // endpoint with whatever token is stored then.
        return synchronized(this) {
            val jwtToken = JsonObject()
            jwtToken.addProperty("accessToken", PrefUtils.getToken(mContext))
            jwtToken.addProperty("refreshToken", PrefUtils.getRefreshToken(mContext))
            val callForService = ApiClient.getInstance().getRefreshToken(jwtToken)
            // execute blocks the OkHttp thread; a non-2xx reply gives a null body, which is
            // handled like an error.
            val tokenResponse = callForService.execute().body() // method for getting JWT token
            if (tokenResponse != null && !tokenResponse.isError) {
                PrefUtils.storeSignInData(mContext, null)
                PrefUtils.storeToken(mContext, "")
                PrefUtils.storeRefreshToken(mContext, "")
                PrefUtils.storeSignInData(mContext, tokenResponse)
                PrefUtils.storeToken(mContext, tokenResponse.result.accessToken.token)
                PrefUtils.storeRefreshToken(mContext, tokenResponse.result.refreshToken)
            }
            // A failed refresh gives null, so OkHttp stops and hands back the 401; after a refresh the
            // request goes again with the new token.
            if (tokenResponse == null || tokenResponse.isError) null
            else response.request().newBuilder().header("Authorization", "Bearer ${PrefUtils.getToken(mContext)}").build()
        }
    }
}
