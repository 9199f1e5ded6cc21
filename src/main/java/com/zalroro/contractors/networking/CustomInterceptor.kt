package com.zalroro.contractors.networking

import android.content.Context
import android.util.Log

import com.google.gson.JsonObject
import com.zalroro.contractors.AppController
import com.zalroro.contractors.model.signIn.SignInTokenResponse
import com.zalroro.contractors.utils.PrefUtils

import okhttp3.Interceptor

import retrofit2.Call
import retrofit2.Callback

/**
 * Intercepts HTTP requests to add the auth token and refreshes it when the server answers 401.
 */
class CustomInterceptor : Interceptor {
    private var mContext: Context = AppController.getInstance()
    private val TAG : String = "CustomInterceptor"

    /**
     * Every request carries the stored token; a 401 triggers one synchronous token refresh and a
     * single retry.
     */
    override fun intercept(chain: Interceptor.Chain): okhttp3.Response {

        // We need to have the token in headers for every request
        val requestInterceptor = chain.request().newBuilder()
            .addHeader("Authorization", "Bearer ${PrefUtils.getToken(mContext)}")
            .build()

        val response = chain.proceed(requestInterceptor)
        //After the response, if token expired we will get response code as 401.

        if (response.code() == 401) {

            // Locks on this interceptor so concurrent 401 replies run the refresh one at a time.
            synchronized(this) {

                val jwtToken = JsonObject()
                jwtToken.addProperty("accessToken", PrefUtils.getToken(mContext))
                jwtToken.addProperty("refreshToken", PrefUtils.getRefreshToken(mContext))
                val callForService = ApiClient.getInstance().getRefreshToken(jwtToken) // method for getting JWT token

                // Blocking execute, since intercept must return a response on this thread; a null
                // body skips the retry.
                val tokenResponse = callForService.execute().body()
                if (tokenResponse != null && !tokenResponse.isError){
                    // Old sign-in data and tokens are cleared before the new ones are written.
                    PrefUtils.storeSignInData(mContext, null)
                    PrefUtils.storeToken(mContext, "")
                    PrefUtils.storeRefreshToken(mContext, "")
                    PrefUtils.storeSignInData(mContext, tokenResponse)
                    PrefUtils.storeToken(mContext, tokenResponse.result.accessToken.token)
                    PrefUtils.storeRefreshToken(mContext, tokenResponse.result.refreshToken)

                    // Repeating the same request again by adding newToken
                    val requestInterceptor = chain.request().newBuilder()
                        .addHeader("Authorization", "Bearer ${PrefUtils.getToken(mContext)}")
                        .build()

                    // Built from chain.request(), not the first rebuilt request, so only the new
                    // Authorization header is added. The refused response is closed first, which
                    // frees its connection for the retry.
                    response.close()
                    return chain.proceed(requestInterceptor)
                }
            }
        }
        // Non-401 replies, and 401 replies whose refresh fails, are returned unchanged.
        return response
    }

    /**
     * Asynchronous variant: the refresh result is stored later in the callback, and no request is
     * retried.
     */
    fun getRefreshToken(jwToken: JsonObject){
        val callForService = ApiClient.getInstance().getRefreshToken(jwToken) // method for getting JWT token

        callForService.enqueue(ApiCallback(mContext,  object : Callback<SignInTokenResponse> {
            override fun onFailure(call: Call<SignInTokenResponse>, t: Throwable) {
                Log.d(TAG, "onFailure: ${t.message}")
            }

            override fun onResponse(call: Call<SignInTokenResponse>, response: retrofit2.Response<SignInTokenResponse>) {
                Log.d(TAG, "onResponse: ${response.body()}")
                val isError = response.body()!!.isError
                // Tokens are replaced only when the body reports no error.
                if (!isError) {
                    PrefUtils.storeSignInData(mContext, null)
                    PrefUtils.storeToken(mContext, "")
                    PrefUtils.storeRefreshToken(mContext, "")
                    PrefUtils.storeSignInData(mContext, response.body())
                    PrefUtils.storeToken(mContext, response.body()!!.result.accessToken.token)
                    PrefUtils.storeRefreshToken(mContext, response.body()!!.result.refreshToken)
                }
            }
        }))
    }
}
