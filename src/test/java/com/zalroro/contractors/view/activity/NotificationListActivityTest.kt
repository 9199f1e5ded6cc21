/*
 * Drives the notification list screen under Robolectric against a stub server seeded with one
 * signed-in contractor who has one read and one unread notification. Each test opens the screen
 * through open, which waits until both rows are laid out, and finds rows by title through row. It
 * then checks row styling, the server calls a click causes, and the result intent the screen
 * finishes with. setUp must run before open, because the screen shows the signed-in contractor's
 * seeded notifications.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class NotificationListActivityTest {

    @Before
    fun setUp() {
        // The read notification is older (30 minutes) and the unread one newer (5), and each has
        // its own landing code and task id, which the click tests expect back in the result.
        TestSupport.stub("""{"contractors":[{"email":"ann@example.com","id":7,"firstName":"Ann","lastName":"Bell",
            "notifications":[
              {"title":"Job applied","message":"You applied for job 12","minutesAgo":30,"isRead":true,
               "notificationLandingPageCode":"SJA","taskID":12,"taskType":"Job"},
              {"title":"Assignment","message":"Assignment 5 is yours","minutesAgo":5,"isRead":false,
               "notificationLandingPageCode":"ASA","taskID":5,"taskType":"Assignment"}]}]}""")
        TestSupport.signIn("ann@example.com")
    }

    private fun open(): Activity {
        val activity = Robolectric.buildActivity(NotificationListActivity::class.java).setup().get()
        // The list fills asynchronously, so waiting for exactly two children means both seeded
        // notifications are bound before any row lookup.
        idleUntil { list(activity).childCount == 2 }
        return activity
    }

    private fun list(activity: Activity) = activity.findViewById<RecyclerView>(R.id.rv_notification_list)

    /**
     * Scans only the children the RecyclerView has laid out and matches the title exactly; first
     * throws NoSuchElementException if no row has that title.
     */
    private fun row(activity: Activity, title: String): View =
        (0 until list(activity).childCount).map { list(activity).getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.notification_type).text == title }

    @Test
    fun listsTheContractorsNotificationsReadAndUnreadApart() {
        val activity = open()
        val unread = row(activity, "Assignment")
        val read = row(activity, "Job applied")
        assertEquals("Assignment 5 is yours", unread.findViewById<TextView>(R.id.notification_detail).text.toString())
        // Unread and read titles must use different colours, and the empty-state view stays hidden
        // while notifications exist.
        assertEquals(Color.parseColor("#0071B9"), unread.findViewById<TextView>(R.id.notification_type).currentTextColor)
        assertEquals(Color.parseColor("#8A8A8D"), read.findViewById<TextView>(R.id.notification_type).currentTextColor)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rr_no_data_found).visibility)
    }

    @Test
    fun openingAnUnreadOneMarksItReadAndReturnsItsPage() {
        val activity = open()
        row(activity, "Assignment").performClick()
        idleUntil { activity.isFinishing }
        // Clicking an unread row must update its status on the server before the screen finishes,
        // and the list is fetched twice: once on opening and once more after the click.
        assertTrue(StubServer.state.notifications.first { it.taskID == 5 }.isRead)
        assertEquals(2, StubServer.requestsTo("notification/GetNotification").size)
        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("ASA", result.getStringExtra("notification_type"))
        assertEquals(5, result.getIntExtra("notification_task_id", 0))
    }

    @Test
    fun openingAReadOneReturnsAtOnce() {
        val activity = open()
        row(activity, "Job applied").performClick()
        // A read row finishes synchronously, with no idle wait, and no status update is sent.
        assertTrue(activity.isFinishing)
        assertTrue(StubServer.requestsTo("notification/UpdateNotificationStatus").isEmpty())
        assertEquals("SJA", shadowOf(activity).resultIntent.getStringExtra("notification_type"))
        assertEquals(12, shadowOf(activity).resultIntent.getIntExtra("notification_task_id", 0))
    }

    @Test
    fun backReturnsAnEmptyPage() {
        val activity = open()
        activity.onBackPressed()
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("", shadowOf(activity).resultIntent.getStringExtra("notification_type"))
        // getIntExtra defaults to 0 here, so -1 shows the screen set the value itself, just as it
        // set the empty landing code.
        assertEquals(-1, shadowOf(activity).resultIntent.getIntExtra("notification_task_id", 0))
    }
}
