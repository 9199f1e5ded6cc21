/*
 * Reports the device position to the backend in the background. A caller passes an Intent with LAT
 * and LONG string extras to enqueWork. onHandleWork turns them into a JSON body and starts an
 * asynchronous update request, and a successful response sets a preference flag through PrefUtils.
 */
package com.zalroro.contractors.service

import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.core.app.JobIntentService

import com.google.gson.JsonObject
import com.zalroro.contractors.AppController
import com.zalroro.contractors.model.location.LocationResponse
import com.zalroro.contractors.networking.ApiCallback
import com.zalroro.contractors.networking.ApiClient
import com.zalroro.contractors.receiver.LocationReceiver
import com.zalroro.contractors.utils.PrefUtils

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class LocationIntentService : JobIntentService() {

    private val TAG = "LocationIntentService"


    companion object {
        /**
         * Every enqueue uses job id 123. JobIntentService expects one id per service class, so
         * this value must stay the same for all callers.
         */
        fun enqueWork(context: Context, work: Intent) {
            JobIntentService.enqueueWork(context, LocationIntentService::class.java, 123, work)
        }
    }


    private fun callUpdateLatLong(objects: JsonObject) {
        val call = ApiClient.getPostInstance().updateLatLong(objects)
        // The request is asynchronous: onHandleWork returns before the response arrives. Apart
        // from the flag set on success, the outcome is only logged.
        call.enqueue(ApiCallback(this, object : Callback<LocationResponse> {
            override fun onFailure(call: Call<LocationResponse>, t: Throwable) {
                Log.d(TAG, "onResponse: ${t.message}")
            }

            override fun onResponse(call: Call<LocationResponse>, response: Response<LocationResponse>) {
                if (response.isSuccessful) {
                    // Set to true on every successful response, not just the first one.
                    PrefUtils.setLatLongUpdatedFirstTime(AppController.getInstance(), true)
                    Log.d(TAG, "onResponse: ${response.body()?.message}")
                } else {
                    Log.d(TAG, "onResponse: ${response.body()?.message}")
                }
            }
        }))
    }

    override fun onHandleWork(intent: Intent) {
        val action = intent.action
        // Intents with any other action are ignored.
        if (LocationReceiver.ACTION_PROCESS_UPDATES == action) {
            //set lat long
            val latitude = intent.getStringExtra("LAT")
            // A missing extra yields null, which Gson's addProperty stores as JSON null.
            val longitude = intent.getStringExtra("LONG")

            val updatePairList = JsonObject()
            updatePairList.addProperty("geo_Latitude", latitude)
            updatePairList.addProperty("geo_Longitude", longitude)
            updatePairList.addProperty("geo_DeviceTypeID", "Android")
            callUpdateLatLong(updatePairList)

            if (isStopped) return
        }
    }

    override fun onStopCurrentWork(): Boolean {
        return super.onStopCurrentWork()
    }
}
