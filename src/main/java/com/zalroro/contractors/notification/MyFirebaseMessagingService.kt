/*
 * Turns incoming Firebase data messages into system notifications and keeps the latest
 * registration token in preferences. onMessageReceived reads the data map and picks the launch
 * intent, which is the splash intent by default or one from getDesiredIntent when a landing page
 * code is present. It wraps that intent in a one-shot immutable PendingIntent and posts a
 * notification from builder(), which registers the default channel on Android O and later.
 * onNewToken only passes the token to sendRegistrationToServer, which stores it locally when it
 * differs from the saved value.
 */
package com.zalroro.contractors.notification

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import com.zalroro.contractors.R
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.view.activity.MainActivity
import com.zalroro.contractors.view.activity.SplashActivity
import java.util.Random

class MyFirebaseMessagingService : FirebaseMessagingService() {
    private var notificationManager: NotificationManager? = null
    private val TAG = "MyFirebaseService"
    private val DEFAULT_CHANNEL_ID = "com.zalroro.contractors.DefaultChannel"
    private val DEFAULT_CHANNEL_NAME = "Default Channel"
    private val DEFAULT_CHANNEL_DESCRIPTION = "Notification used for default Podcast Manager notifications"

    override fun onNewToken(token: String) {
        Log.d(TAG, "onNewToken")
        sendRegistrationToServer(token)
    }

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        Log.d(TAG, "onMessageReceived: ")

        // Messages with no data payload post nothing, because the title and text are read only
        // from the data keys "title" and "message".
        if (remoteMessage.data == null || remoteMessage.data.isEmpty()) return

        remoteMessage.data["message"]?.let { Log.d(TAG, it) }

        notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // With no landing page code the tap opens the splash screen with no extras.
        var intent: Intent? = defaultIntent
        var jobId = -1
        if (remoteMessage.data["notificationLandingPageCode"] != null) {
            // The task id stays -1 when taskID is absent, and a non-numeric value throws
            // NumberFormatException before any notification is posted.
            if (remoteMessage.data["taskID"] != null) jobId = remoteMessage.data["taskID"]!!.toInt()
            intent = remoteMessage.data["notificationLandingPageCode"]?.let {
                getDesiredIntent(
                    it, jobId
                )
            }
        }


        // The random id in 0..59999 is both the notification id and the request code, so separate
        // messages stack instead of replacing each other unless two draws happen to match.
        val notifyId: Int = Random().nextInt(60000)
        // Its own request code, or a later notification would reuse this one's intent and extras.
        val pendingIntent = PendingIntent.getActivity(
                this,
                notifyId,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
            )

        val notification: Notification = builder(this)
            .setContentIntent(pendingIntent)
            .setContentTitle(remoteMessage.data["title"])
            .setContentText(remoteMessage.data["message"])
            .setAutoCancel(true)
            .build()

        val notificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        notificationManager.notify(notifyId, notification)
    }

    /**
     * Writes only when the token changed; for example, a null stored key is always replaced, and
     * an identical token causes no write.
     */
    private fun sendRegistrationToServer(token: String) {
        val prefKey: String? = PrefUtils.getFirebaseKey(this)
        if (prefKey != token) {
            PrefUtils.storeFirebaseKey(this, token)
        }
    }

    /**
     * The getter builds a fresh Intent on each access.
     */
    private val defaultIntent: Intent
        get() {
            val resultIntent = Intent(this, SplashActivity::class.java)
            resultIntent.flags =
                Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            return resultIntent
        }

    /**
     * The target depends on the stored login token: a null token opens SplashActivity, otherwise
     * MainActivity. The extras carry the landing page code, the task id (-1 when missing) and a
     * flag marking the launch as coming from a push.
     */
    private fun getDesiredIntent(notificationTypeTitle: String, jobId: Int): Intent {
        val intent: Intent =
            if (PrefUtils.getToken(this) == null)
                Intent(applicationContext, SplashActivity::class.java)
            else Intent(this, MainActivity::class.java)
        intent.putExtra("notification_type", notificationTypeTitle)
        intent.putExtra("notification_task_id", jobId)
        intent.putExtra("is_coming_from_push_notification", true)
        // CLEAR_TASK together with NEW_TASK drops the existing task, so the chosen activity starts
        // as the new root.
        intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
        return intent
    }

    private fun builder(context: Context): NotificationCompat.Builder {
        // Channels exist only from API 26. Creating a channel whose id already exists keeps the
        // user's settings for it, so this can run on every message.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager = context.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
            if (manager != null) {
                val mChannel =
                    NotificationChannel(
                        DEFAULT_CHANNEL_ID,
                        DEFAULT_CHANNEL_NAME,
                        NotificationManager.IMPORTANCE_DEFAULT
                    )
                mChannel.description = DEFAULT_CHANNEL_DESCRIPTION
                mChannel.vibrationPattern = longArrayOf(400L)
                mChannel.lightColor = ContextCompat.getColor(context, R.color.colorPrimary)
                manager.createNotificationChannel(mChannel)
            }
        }

        // The channel id must match the one registered above. Below API 26 the id is ignored.
        return NotificationCompat.Builder(context, DEFAULT_CHANNEL_ID)
            .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
            .setSmallIcon(R.drawable.notification_icon)
            .setColor(ContextCompat.getColor(context, R.color.colorPrimary))
    }
}
