/*
 * Handles fused location update broadcasts, compares each fix with a stored reference point, and
 * decides whether to pass it to LocationIntentService. The reference is read as JSON through
 * PrefUtils.getJobLatLong, and the new fix is written through storeLatLong in every branch that
 * reaches a location. The service is enqueued only when no reference exists or when the fix is at
 * least Singleton.instance.maxDistance meters away. The distance comes from
 * meterDistanceBetweenPoints, a spherical law-of-cosines formula applied to float degrees.
 */
package com.zalroro.contractors.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import com.google.android.gms.location.LocationResult
import com.zalroro.contractors.service.LocationIntentService
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.utils.Singleton
import org.json.JSONObject

class LocationReceiver : BroadcastReceiver() {
    private val TAG = "LocationReceiver"

    override fun onReceive(context: Context, intent: Intent?) {


        Log.d(TAG, "maxDistance: " + Singleton.instance.maxDistance)


        if (intent != null) {
            val action = intent.action
            // Broadcasts with any other action, or without a LocationResult in the intent, are
            // ignored.
            if (ACTION_PROCESS_UPDATES == action) {
                val result = LocationResult.extractResult(intent)
                if (result != null) {
                    // Only the most recent fix of a delivered batch is used.
                    val location = result.lastLocation
                    val latitude = location.latitude
                    val longitude = location.longitude

                    // True when no reference point is stored or it is an empty string.
                    val isEmpty =
                        if (context != null)
                            PrefUtils.getJobLatLong(context).isNullOrEmpty()
                        else null


                    if (!isEmpty!!) {
                        // Expects an object with "lat" and "lng" string fields. A missing key
                        // throws JSONException, and a non-numeric value throws
                        // NumberFormatException in Float.valueOf.
                        val locationObject =  JSONObject(PrefUtils.getJobLatLong(context))
                        val latField =
                            locationObject.getString("lat")
                        val lngField =
                           locationObject.getString("lng")

                        val distBet = this.meterDistanceBetweenPoints(
                            java.lang.Float.valueOf(latField),
                            java.lang.Float.valueOf(lngField),
                            latitude.toFloat(), longitude.toFloat())
                        // For example, with maxDistance 100, a fix 80 m away is only stored, while
                        // one 150 m away is stored and also sent to the service. A distance
                        // exactly equal to maxDistance takes the else branch.
                        if (distBet < Singleton.instance.maxDistance) {
                            val locationUpdatedObject = JSONObject()
                            locationUpdatedObject.put("lat", latitude.toString())
                            locationUpdatedObject.put("lng", longitude.toString())
                            PrefUtils.storeLatLong(context, locationUpdatedObject.toString())
                            Log.d(TAG, "onReceive: new location is less then " + this.meterDistanceBetweenPoints(
                                java.lang.Float.valueOf(latField),
                                java.lang.Float.valueOf(lngField),
                                latitude.toFloat(), longitude.toFloat()))
                        } else {
                            Log.d(TAG, "onReceive: new location is grater then " + this.meterDistanceBetweenPoints(
                                java.lang.Float.valueOf(latField),
                                java.lang.Float.valueOf(lngField),
                                latitude.toFloat(), longitude.toFloat()))
                            val locationUpdatedObject = JSONObject()
                            locationUpdatedObject.put("lat", latitude.toString())
                            locationUpdatedObject.put("lng", longitude.toString())
                            PrefUtils.storeLatLong(context, locationUpdatedObject.toString())

                            // The coordinates travel as decimal strings under "LAT" and "LONG",
                            // and the intent carries the same action string as the broadcast.
                            val intentData = Intent(context, LocationIntentService::class.java)
                            intentData.action = ACTION_PROCESS_UPDATES
                            intentData.putExtra("LAT", latitude.toString())
                            intentData.putExtra("LONG", longitude.toString())
                            LocationIntentService.enqueWork(context, intentData)
                        }

                    } else {
                        // With no reference point, the fix is stored and sent to the service
                        // without any distance check.
                        Log.d(TAG, "onReceive: last location is null")
                        val locationUpdatedObject = JSONObject()
                        locationUpdatedObject.put("lat", latitude.toString())
                        locationUpdatedObject.put("lng", longitude.toString())
                        PrefUtils.storeLatLong(context, locationUpdatedObject.toString())

                        val intentData = Intent(context, LocationIntentService::class.java)
                        intentData.action = ACTION_PROCESS_UPDATES
                        intentData.putExtra("LAT", latitude.toString())
                        intentData.putExtra("LONG", longitude.toString())
                        LocationIntentService.enqueWork(context, intentData)
                    }
                }
            }
        }
    }

    // Great-circle distance in meters between two points given in degrees
    private fun meterDistanceBetweenPoints(
        latA: Float,
        lngA: Float,
        latB: Float,
        lngB: Float
    ): Double {
        // Dividing degrees by this value gives radians, since it is 180/π.
        val degreesPerRadian = 57.29578f
        val cosLatACosLngA = Math.cos((latA / degreesPerRadian).toDouble()) * Math.cos((lngA / degreesPerRadian).toDouble())
        val cosLatBCosLngB = Math.cos((latB / degreesPerRadian).toDouble()) * Math.cos((lngB / degreesPerRadian).toDouble())
        val cosLatASinLngA = Math.cos((latA / degreesPerRadian).toDouble()) * Math.sin((lngA / degreesPerRadian).toDouble())
        val cosLatBSinLngB = Math.cos((latB / degreesPerRadian).toDouble()) * Math.sin((lngB / degreesPerRadian).toDouble())
        val sinLatA = Math.sin((latA / degreesPerRadian).toDouble())
        val sinLatB = Math.sin((latB / degreesPerRadian).toDouble())
        // The three products form the dot product of the two points' unit vectors, which is the
        // cosine of the central angle. acos returns that angle in radians, and multiplying by the
        // constant gives meters. For example, two equator points 1° apart give 0.017453 rad ×
        // 6366000 ≈ 111,100 m, and identical points give acos(1) = 0.
        return Math.acos(cosLatACosLngA * cosLatBCosLngB + cosLatASinLngA * cosLatBSinLngB + sinLatA * sinLatB) * 6366000
    }

    companion object {

        /**
         * onReceive processes a broadcast only when its action equals this string. The same string
         * is also set on the intents enqueued to LocationIntentService.
         */
        val ACTION_PROCESS_UPDATES = "com.zalroro.contractors.service.UPDATE_LOCATION"
    }
}
