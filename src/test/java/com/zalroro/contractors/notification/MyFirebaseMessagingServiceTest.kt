/*
 * Drives the app's FCM service the way the system does. Each data message goes to a freshly set-up
 * service, and the notification it posts is found by comparing the notification manager's list
 * before and after the push. A tap sends the notification's content intent, and the test reads the
 * activity start it caused from the application. The tests check which screen a tap opens: the
 * main screen with its page and task when there is a session and a landing code, and the splash
 * screen otherwise. They also check that two notifications keep separate extras, and that a new
 * FCM token is held until a sign-in registers the device. The seed gives Ann and Ivy accounts with
 * the same password, but Ivy's contractor record is inactive.
 */
package com.zalroro.contractors.notification

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText

import com.google.firebase.messaging.RemoteMessage
import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.context
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.view.activity.MainActivity
import com.zalroro.contractors.view.activity.SignInActivity
import com.zalroro.contractors.view.activity.SplashActivity

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class MyFirebaseMessagingServiceTest {

    @Before
    fun setUp() {
        // Ivy's account exists, but her contractor record is inactive, so the backend refuses her
        // sign-in.
        TestSupport.stub("""{
            "accounts":[{"email":"ann@example.com","password":"Ladder#2024"},{"email":"ivy@example.com","password":"Ladder#2024"}],
            "contractors":[{"email":"ann@example.com","id":7,"firstName":"Ann","prelimStatus":4},
                           {"email":"ivy@example.com","firstName":"Ivy","active":false,"inactiveMessage":"On hold."}]}""")
    }

    private val notifications get() = shadowOf(context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

    /** FCM hands the service each data message as a RemoteMessage built from the message's extras. */
    private fun push(vararg data: Pair<String, String>): Notification? {
        // The snapshot leaves only the notification this push posted; singleOrNull gives null when
        // the push posts none, or more than one.
        val before = notifications.allNotifications.toSet()
        Robolectric.setupService(MyFirebaseMessagingService::class.java)
            .onMessageReceived(RemoteMessage(Bundle().apply { data.forEach { (k, v) -> putString(k, v) } }))
        return notifications.allNotifications.filter { it !in before }.singleOrNull()
    }

    /** The user taps the notification: the system sends its content intent. */
    private fun tap(notification: Notification): Intent {
        notification.contentIntent.send()
        // The content intent starts an activity from outside any activity, so the start is
        // recorded on the application.
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    private fun signInOnTheScreen(email: String) {
        val activity = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.et_email).setText(email)
        activity.findViewById<EditText>(R.id.et_pwd).setText("Ladder#2024")
        activity.findViewById<View>(R.id.btn_sign_in).performClick()
        // Waits until the sign-in request has reached the stub and the screen's progress dialog
        // has closed, which shows that the answer was handled.
        idleUntil { StubServer.requestsTo("Auth/sign-in-token").isNotEmpty() && !activity.dialog.isShowing }
    }

    @Test
    fun aPushShowsItsNotificationAndATapOpensTheMainScreenAtItsPage() {
        TestSupport.signIn("ann@example.com")

        val notification = push("title" to "Assignment", "message" to "Assignment 5 is yours",
            "notificationLandingPageCode" to "ASA", "taskID" to "5")!!

        assertEquals("Assignment", shadowOf(notification).contentTitle.toString())
        assertEquals("Assignment 5 is yours", shadowOf(notification).contentText.toString())
        assertEquals("com.zalroro.contractors.DefaultChannel", notification.channelId)
        assertEquals(R.drawable.notification_icon, notification.smallIcon.resId)
        val opened = tap(notification)
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals("ASA", opened.getStringExtra("notification_type"))
        // taskID arrives as the string "5" and the intent carries it as the Int 5.
        assertEquals(5, opened.getIntExtra("notification_task_id", 0))
        assertTrue(opened.getBooleanExtra("is_coming_from_push_notification", false))
        // These two flags and no others, so the main screen opens in a fresh task that replaces
        // whatever the app had open.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, opened.flags)
    }

    @Test
    fun withoutASessionOrALandingCodeATapOpensTheSplashScreen() {
        // Signed out.
        val signedOut = tap(push("title" to "Job", "message" to "m", "notificationLandingPageCode" to "AJM")!!)
        assertEquals(SplashActivity::class.java.name, signedOut.component!!.className)
        assertEquals("AJM", signedOut.getStringExtra("notification_type"))
        // With no taskID the intent still carries the extra, as -1, which differs from the 0
        // default passed here.
        assertEquals(-1, signedOut.getIntExtra("notification_task_id", 0))

        // Auth0 let the contractor in, but the backend refused the sign-in: still no session.
        signInOnTheScreen("ivy@example.com")
        // The refused sign-in leaves no token, so the next tap still counts as signed out.
        assertEquals(null, PrefUtils.getToken(context))
        val refused = tap(push("title" to "Job", "message" to "m", "notificationLandingPageCode" to "AJM")!!)
        assertEquals(SplashActivity::class.java.name, refused.component!!.className)

        // Signed in, but no landing code: the splash screen with nothing to open.
        TestSupport.signIn("ann@example.com")
        val plain = tap(push("title" to "News", "message" to "m")!!)
        assertEquals(SplashActivity::class.java.name, plain.component!!.className)
        // With no landing code, the splash intent has no notification extras at all.
        assertFalse(plain.hasExtra("notification_type"))

        // A message without data shows nothing.
        assertEquals(null, push())
    }

    @Test
    fun eachNotificationOpensItsOwnPage() {
        TestSupport.signIn("ann@example.com")
        val first = push("title" to "Report", "message" to "m", "notificationLandingPageCode" to "CRF")!!
        val second = push("title" to "Job", "message" to "m", "notificationLandingPageCode" to "AJM", "taskID" to "12")!!

        // Tapping the later notification first shows that each one keeps its own extras, instead
        // of both carrying the last push's.
        assertEquals("AJM", tap(second).getStringExtra("notification_type"))
        assertEquals("CRF", tap(first).getStringExtra("notification_type"))
    }

    @Test
    fun aNewTokenIsStoredAndRegisteredWhenTheContractorSignsIn() {
        // The token arrives before any session, so it is only stored on the device for now.
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onNewToken("fcm-token-2")
        assertEquals("fcm-token-2", PrefUtils.getFirebaseKey(context))

        signInOnTheScreen("ann@example.com")
        // Registration runs after sign-in and answers asynchronously, so the test waits for the
        // device record on the stub.
        idleUntil { StubServer.state.devices.isNotEmpty() }
        // single() fails if the sign-in registered no device or more than one.
        val device = StubServer.state.devices.single()
        assertEquals("fcm-token-2", device.deviceToken)
    }
}
