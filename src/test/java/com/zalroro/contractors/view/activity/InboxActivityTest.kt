/*
 * Exercises the mail folder list for a signed-in account seeded with messages. The inbox and sent
 * folders are opened by their email_type, and the tests check their rows, the unread highlighting
 * and search, and a failing first load. Searching sends the typed text as the searchKey query
 * parameter of the catalogue request, and clearing the search field restores the full list.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.TestSupport.snackbar

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class InboxActivityTest {

    @Before
    fun setUp() {
        // The seed holds two inbox messages, one of them unread, and one sent message, as the
        // assertions below expect.
        TestSupport.stub(Accounts.seed(Accounts.MESSAGES))
        TestSupport.signIn(Accounts.EMAIL)
    }

    @Test
    fun listsTheInboxAndTheSentFolderAndSearchesThem() {
        val inbox = Inboxes.open("inbox")
        assertEquals("Inbox", inbox.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(listOf("Re: Invoice 12", "Welcome aboard"), Inboxes.subjects(inbox))
        val unread = Inboxes.row(inbox, "Re: Invoice 12")
        assertEquals("Billing", unread.findViewById<TextView>(R.id.tv_mail_name).text.toString())
        // The unread row's sender name is drawn in this highlight colour.
        assertEquals(Color.parseColor("#0071B9"), unread.findViewById<TextView>(R.id.tv_mail_name).currentTextColor)
        assertEquals("Support", Inboxes.row(inbox, "Welcome aboard").findViewById<TextView>(R.id.tv_mail_name).text.toString())
        // The unread row, scrolled back in for the read message, loses the highlight.
        val reused = TestSupport.rebind(inbox.findViewById(R.id.rv_inbox), 0, 1).findViewById<TextView>(R.id.tv_mail_name)
        assertEquals("Support", reused.text.toString())
        // Rebinding must reset the colour to the normal dark text instead of keeping the unread
        // highlight.
        assertEquals(inbox.getColor(R.color.text_color_dark), reused.currentTextColor)

        inbox.findViewById<EditText>(R.id.et_search).setText("welcome")
        inbox.findViewById<View>(R.id.iv_search).performClick()
        idleUntil { Inboxes.subjects(inbox) == listOf("Welcome aboard") }
        // The search text goes to the server as the searchKey query parameter of the latest
        // catalogue request.
        assertEquals("welcome", StubServer.requestsTo("email-message-catalogue").last().queryParams["searchKey"])
        // Emptying the field reloads both messages without another click on the search icon.
        inbox.findViewById<EditText>(R.id.et_search).setText("")
        idleUntil { Inboxes.subjects(inbox).size == 2 }

        val sent = Inboxes.open("sent")
        assertEquals("Sent", sent.findViewById<Toolbar>(R.id.toolbar).title)
        assertEquals(listOf("Invoice 12"), Inboxes.subjects(sent))
        sent.findViewById<EditText>(R.id.et_search).setText("welcome")
        sent.findViewById<View>(R.id.iv_search).performClick()
        // No sent message matches, so the empty-state view is shown and the adapter holds no
        // items.
        idleUntil { sent.findViewById<View>(R.id.rl_no_data_found).visibility == View.VISIBLE }
        assertEquals(0, sent.findViewById<RecyclerView>(R.id.rv_inbox).adapter!!.itemCount)
    }

    @Test
    fun showsAServerError() {
        // Set before the activity is built, so the very first catalogue load fails.
        StubServer.failNext("email-message-catalogue", 500)
        val inbox = Robolectric.buildActivity(InboxActivity::class.java,
            Intent(TestSupport.context, InboxActivity::class.java).putExtra("email_type", "inbox")).setup().get()
        // The error reaches a snackbar and the progress dialog is closed.
        assertEquals("Internal Server Error", snackbar(inbox))
        assertFalse(inbox.dialog.isShowing)
    }
}
