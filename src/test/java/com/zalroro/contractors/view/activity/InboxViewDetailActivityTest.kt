/*
 * Covers the message thread screen opened from an inbox row. It lists the thread's bodies, marks
 * the message read, sends replies, deletes the message, and reports empty replies, server errors,
 * offline use and a missing message. Successful replies and deletes set RESULT_OK and finish after
 * a short delay. The tests then return that result to the inbox, which reloads the catalogue,
 * while message state is read straight from the stub server.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.TestSupport.snackbar
import com.zalroro.contractors.view.activity.Onboarding.text

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class InboxViewDetailActivityTest {

    @Before
    fun setUp() {
        TestSupport.stub(Accounts.seed(Accounts.MESSAGES))
        TestSupport.signIn(Accounts.EMAIL)
    }

    /** Taps the row in the folder and opens the thread it starts. */
    private fun openThread(inbox: InboxActivity, subject: String): InboxViewDetailActivity {
        // Tapping a row starts the detail screen for that message, and startNext returns the
        // activity that was started.
        Inboxes.row(inbox, subject).performClick()
        val detail = TestSupport.startNext(inbox, InboxViewDetailActivity::class.java)
        // Waits for the loading dialog to close, then idles once more so the thread list has bound
        // before its rows are read.
        idleUntil { !detail.dialog.isShowing }
        shadowOf(Looper.getMainLooper()).idle()
        return detail
    }

    private fun bodies(detail: Activity): List<String> {
        val list = detail.findViewById<RecyclerView>(R.id.rv_message_detail)
        // Reads only the rows currently laid out, so a thread taller than the screen would be cut
        // short; each body is trimmed before comparison.
        return (0 until list.childCount).map { list.getChildAt(it).findViewById<TextView>(R.id.tv_message_body).text.toString().trim() }
    }

    /** Waits out the message the detail screen shows before it closes with RESULT_OK. */
    private fun closesWithResult(detail: Activity) {
        assertEquals(Activity.RESULT_OK, shadowOf(detail).resultCode)
        // The result is checked before idling because it is set at once, while finishing comes
        // only after the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(detail.isFinishing)
    }

    // A screen tall enough to show the whole thread.
    @Test @Config(qualifiers = "h900dp")
    fun opensAThreadAndRepliesToIt() {
        val inbox = Inboxes.open("inbox")
        val detail = openThread(inbox, "Re: Invoice 12")
        // The header shows the thread's first subject, without the Re: of the tapped row.
        assertEquals("Invoice 12", text(detail, R.id.tv_subject))
        assertEquals(listOf("Was it paid?", "Yes, today."), bodies(detail))
        // Opening the thread marks the message read on the server.
        assertTrue(StubServer.state.messages.first { it.subject == "Re: Invoice 12" }.isRead)

        detail.findViewById<EditText>(R.id.et_reply).setText("Thank you!")
        detail.findViewById<View>(R.id.iv_send_reply).performClick()
        assertEquals("Sent Successfully", snackbar(detail))
        // Once the thread reloads, the sent reply appears as the third body.
        idleUntil { bodies(detail).size == 3 }
        assertEquals("Thank you!", bodies(detail)[2])
        closesWithResult(detail)

        TestSupport.returnResult(inbox, detail)
        idleUntil { !inbox.dialog.isShowing }
        // Two catalogue requests are expected: the inbox's first load and the reload that the
        // returned result causes.
        assertEquals(2, StubServer.requestsTo("email-message-catalogue").size)
        // The sent folder now lists the new reply ahead of the older sent message.
        assertEquals(listOf("Re: Invoice 12", "Invoice 12"), Inboxes.subjects(Inboxes.open("sent")))
    }

    @Test
    fun deletesAMessage() {
        val inbox = Inboxes.open("inbox")
        val detail = openThread(inbox, "Welcome aboard")
        // Delete acts at once, with no confirmation dialog, and reports success in a snackbar.
        detail.findViewById<View>(R.id.iv_delete).performClick()
        assertEquals("Deleted Successfully", snackbar(detail))
        closesWithResult(detail)
        // The server flags the message as deleted but keeps it in its list, which is why first can
        // still find it.
        assertTrue(StubServer.state.messages.first { it.subject == "Welcome aboard" }.deleted)

        TestSupport.returnResult(inbox, detail)
        // After the result arrives, the inbox reloads without the deleted message.
        idleUntil { Inboxes.subjects(inbox) == listOf("Re: Invoice 12") }
    }

    @Test
    fun refusesAnEmptyReplyAndShowsErrors() {
        val detail = openThread(Inboxes.open("inbox"), "Welcome aboard")
        // An empty reply is refused on the screen before any request is made.
        detail.findViewById<View>(R.id.iv_send_reply).performClick()
        assertEquals("Message Can't be empty", snackbar(detail))

        detail.findViewById<EditText>(R.id.et_reply).setText("Hi")
        StubServer.failNext("reply-email-message", 500)
        detail.findViewById<View>(R.id.iv_send_reply).performClick()
        assertEquals("Internal Server Error", snackbar(detail))
        // After the failed reply, the progress dialog is closed again.
        assertFalse(detail.dialog.isShowing)

        // Offline, delete is refused, the screen stays open and nothing changes on the server.
        TestSupport.goOffline()
        detail.findViewById<View>(R.id.iv_delete).performClick()
        assertEquals("No Internet Connection", snackbar(detail))
        assertFalse(detail.isFinishing)
        // All three messages that the folders list are still present, so neither the failed reply
        // nor the offline delete changed them.
        assertEquals(3, StubServer.state.messages.count { !it.deleted })
    }

    @Test
    fun showsThatAMessageIsGone() {
        // Marked deleted in the stub before the screen is built, so its first load finds nothing.
        val gone = StubServer.state.messages.first { it.subject == "Welcome aboard" }.apply { deleted = true }
        // Built directly with a message_id extra instead of being opened through the inbox.
        val detail = Robolectric.buildActivity(InboxViewDetailActivity::class.java,
            Intent(TestSupport.context, InboxViewDetailActivity::class.java).putExtra("message_id", gone.messageID)).setup().get()
        assertEquals("Not Found", snackbar(detail))
        // Nothing is bound, so the subject stays empty.
        assertEquals("", text(detail, R.id.tv_subject))
    }
}
