package com.zalroro.contractors.receiver

import android.Manifest
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import java.util.concurrent.TimeUnit

/**
 * Asks the fused location provider to deliver batches of fixes to LocationReceiver, which posts them on.
 * Without the location permission nothing is asked. Asking again replaces the earlier request.
 */
fun requestLocationUpdates(context: Context) {
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)
        != PackageManager.PERMISSION_GRANTED) return
    val intent = Intent(context, LocationReceiver::class.java).setAction(LocationReceiver.ACTION_PROCESS_UPDATES)
    // Mutable, because the provider adds the LocationResult to the intent it sends.
    val pendingIntent = PendingIntent.getBroadcast(context, 0, intent,
        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE)
    val request = LocationRequest.create()
        .setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY)
        .setInterval(TimeUnit.MINUTES.toMillis(5))
        .setMaxWaitTime(TimeUnit.MINUTES.toMillis(15))
    LocationServices.getFusedLocationProviderClient(context).requestLocationUpdates(request, pendingIntent)
}
