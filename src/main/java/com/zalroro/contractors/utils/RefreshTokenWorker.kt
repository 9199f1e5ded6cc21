/*
 * Runs as a WorkManager job that trades the saved access and refresh tokens for new ones. doWork
 * takes both tokens from the sign-in response stored by PrefUtils, puts them in a JSON body and
 * calls getRefreshToken. That method runs the request synchronously. When the server answers with
 * a success not flagged as an error, it overwrites the stored sign-in data, token and refresh
 * token. The response it returns decides whether doWork reports success or failure.
 */
package com.zalroro.contractors.utils

import android.content.Context
import android.util.Log
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.google.gson.JsonObject
import com.zalroro.contractors.model.signIn.SignInTokenResponse
import com.zalroro.contractors.networking.ApiCallback
import com.zalroro.contractors.networking.ApiClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.io.IOException

class RefreshTokenWorker(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {
    /**
     * Kept so the callback and the PrefUtils calls can reach the preferences file.
     */
    var context: Context = context

    override fun doWork(): Result {
        Log.d("RefreshTokenWorker", "Inside doWork()")
        val refreshToken = PrefUtils.getSignInData(context)?.result?.refreshToken
        val token = PrefUtils.getSignInData(context)?.result?.accessToken?.token
        // A missing token is added as JSON null, so the request is still sent when no sign-in data
        // is stored.
        val jwToken = JsonObject()
        jwToken.addProperty("accessToken", token)
        jwToken.addProperty("refreshToken", refreshToken)
        // Call refreshToken API
        var response = getRefreshToken(jwToken)
        // A null response means the request threw or its HTTP status was not successful, because
        // getRefreshToken keeps only successful responses; a body flagged as an error also fails
        // the job.
        return if (response == null || response.body()?.isError!!) {
            Result.failure()
        } else {
            if (response.isSuccessful && !response.body()?.isError!!) {
                Result.success()
            } else {
                Result.retry()
            }
        }
    }

    // Api call for getting the refresh token
    fun getRefreshToken(jwToken: JsonObject): Response<SignInTokenResponse>? {
        // Stays null unless onResponse sees a successful HTTP status.
        var apiRes: Response<SignInTokenResponse>? = null
        val call = ApiClient.getInstance().getRefreshToken(jwToken)
        val callback = ApiCallback(
            context,
            object : Callback<SignInTokenResponse> {

                override fun onResponse(
                    call: Call<SignInTokenResponse>,
                    response: Response<SignInTokenResponse>
                ) {
                    if (response.isSuccessful) {
                        apiRes = response
                        if (!response.body()?.isError!!) {
                            // The new tokens are saved both inside the sign-in JSON and under
                            // their own keys, so getSignInData, getToken and getRefreshToken all
                            // return the new values afterwards.
                            PrefUtils.storeSignInData(context, null)
                            PrefUtils.storeToken(context, "")
                            PrefUtils.storeRefreshToken(context, "")
                            PrefUtils.storeSignInData(context, response.body())
                            PrefUtils.storeToken(context, response.body()!!.result?.accessToken?.token)
                            PrefUtils.storeRefreshToken(context, response.body()!!.result?.refreshToken)
                        }
                    }
                }

                // Leaves apiRes null, so doWork reports failure after a network error.
                override fun onFailure(call: Call<SignInTokenResponse>, t: Throwable) {
                }
            }
        )
        // doWork reads the answer when this returns, so the call runs here, on the worker's thread.
        try { callback.onResponse(call, call.execute()) } catch (e: IOException) { callback.onFailure(call, e) }
        return apiRes
    }
}
