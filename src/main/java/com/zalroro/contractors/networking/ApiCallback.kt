package com.zalroro.contractors.networking

import android.content.Context

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Wraps every Retrofit callback of the app and hands each outcome on unchanged.
 */
class ApiCallback<T>(private val context: Context, private val callback: Callback<T>) : Callback<T> {

    override fun onResponse(call: Call<T>, response: Response<T>) {
        callback.onResponse(call, response)
    }

    override fun onFailure(call: Call<T>, t: Throwable) {
        callback.onFailure(call, t)
    }
}
