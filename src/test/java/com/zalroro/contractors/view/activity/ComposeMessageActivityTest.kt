/*
 * Robolectric tests for the message compose screen, run against a stub server. Each test seeds an
 * account that has messages and signs in. It then opens the screen, fills the category,
 * sub-category, subject and body fields through the helpers, and presses send. The checks cover
 * the snackbar text, the activity result, and what the stub server stored or received. The first
 * test starts from the sent folder and hands the result back, so that folder's list can be checked
 * for the new subject.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.TestSupport.snackbar
import com.zalroro.contractors.view.activity.Onboarding.pick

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
import org.robolectric.shadows.ShadowDialog

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class ComposeMessageActivityTest {

    @Before
    fun setUp() {
        // The stub server is given the seeded accounts and their messages before signing in as
        // Accounts.EMAIL.
        TestSupport.stub(Accounts.seed(Accounts.MESSAGES))
        TestSupport.signIn(Accounts.EMAIL)
    }

    /** The compose screen as the inbox's compose button starts it, once the categories have loaded. */
    private fun open(): ComposeMessageActivity {
        val activity = Robolectric.buildActivity(ComposeMessageActivity::class.java).setup().get()
        // The progress dialog is taken with !!, so it must exist once setup returns; waiting for
        // it to hide lets the category field be used.
        idleUntil { !activity.progressdialog!!.isShowing }
        return activity
    }

    /**
     * Clicks a picker field, lets pick select the list item with that text, then idles the main
     * looper so work posted by the selection runs before the next check.
     */
    private fun choose(activity: Activity, field: Int, item: String) {
        activity.findViewById<View>(field).performClick()
        pick(item)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Only sets the text, with no idle; the checks that follow go through send, which idles.
     */
    private fun type(activity: Activity, id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)

    /**
     * The tests read the snackbar straight after this returns, so idling here is what lets the
     * validation message or the server's reply appear first.
     */
    private fun send(activity: Activity) {
        activity.findViewById<View>(R.id.btn_send).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun sendsANewMessageThatTheSentFolderShows() {
        // Opening from the sent folder lets the compose result be handed back to that folder at
        // the end.
        val sent = Inboxes.open("sent")
        sent.findViewById<View>(R.id.fab_compose).performClick()
        val compose = TestSupport.startNext(sent, ComposeMessageActivity::class.java)
        idleUntil { !compose.progressdialog!!.isShowing }
        choose(compose, R.id.et_category, "Billing")
        // The sub-category field only turns visible after Billing is picked and its sub-categories
        // arrive.
        idleUntil { compose.findViewById<View>(R.id.et_sub_category).visibility == View.VISIBLE }
        choose(compose, R.id.et_sub_category, "Payment")
        type(compose, R.id.et_subject, "Invoice 13")
        type(compose, R.id.et_reply_compose_mail, "Please check invoice 13.")
        compose.findViewById<View>(R.id.checkBox_compose).performClick()
        send(compose)

        // The expected text ends with a space; the comparison is exact.
        assertEquals("Sent Successfully ", snackbar(compose))
        assertEquals(Activity.RESULT_OK, shadowOf(compose).resultCode)
        // The screen finishes only after a delay, so two seconds of looper time are run before
        // isFinishing is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(compose.isFinishing)
        val stored = StubServer.state.messages.last()
        // Compares six stored fields in one list: folder SENT, category ID 3, reference ID 32, the
        // typed subject, isAddClient true after the checkbox click, and parentID 0.
        assertEquals(listOf("SENT", 3, 32, "Invoice 13", true, 0),
            listOf(stored.folder, stored.contactCategoryID, stored.referenceID, stored.subject, stored.isAddClient, stored.parentID))
        // Only containment is checked, so the stored body may hold more than the typed text.
        assertTrue(stored.body.contains("Please check invoice 13."))

        TestSupport.returnResult(sent, compose)
        // Once the result is returned, the folder must list the new subject ahead of the seeded
        // Invoice 12.
        idleUntil { Inboxes.subjects(sent) == listOf("Invoice 13", "Invoice 12") }
    }

    @Test
    fun offersNoJobsCategoryAndRefusesEachMissingField() {
        val activity = open()
        activity.findViewById<View>(R.id.et_category).performClick()
        val list = (ShadowDialog.getLatestDialog() as AlertDialog).listView
        // Reads every adapter item of the category dialog's list; the choices must be exactly
        // Support then Billing.
        assertEquals(listOf("Support", "Billing"), (0 until list.adapter.count).map { list.adapter.getItem(it).toString() })
        ShadowDialog.getLatestDialog().dismiss()

        // Fields are filled one at a time, so each send shows the message for the next missing
        // field.
        send(activity)
        assertEquals("Please Select Category Type", snackbar(activity))
        choose(activity, R.id.et_category, "Billing")
        // Picking Billing shows the progress dialog again while its sub-categories load.
        idleUntil { !activity.progressdialog!!.isShowing }
        send(activity)
        assertEquals("Please Select Sub Category Type", snackbar(activity))
        // A category without sub-categories hides the field.
        choose(activity, R.id.et_category, "Support")
        idleUntil { activity.findViewById<View>(R.id.et_sub_category).visibility == View.GONE }
        send(activity)
        assertEquals("Please Enter Subject", snackbar(activity))
        type(activity, R.id.et_subject, "Hello")
        send(activity)
        assertEquals("Please Enter Message", snackbar(activity))
        // None of the refused sends may reach the compose endpoint.
        assertTrue(StubServer.requestsTo("compose-email-message").isEmpty())
    }

    @Test
    fun showsAServerErrorAndNoConnection() {
        val activity = open()
        choose(activity, R.id.et_category, "Support")
        idleUntil { !activity.progressdialog!!.isShowing }
        type(activity, R.id.et_subject, "Hello")
        type(activity, R.id.et_reply_compose_mail, "Hi there")
        // Only the next compose request fails with status 500.
        StubServer.failNext("compose-email-message", 500)
        send(activity)
        assertEquals("Internal Server Error", snackbar(activity))
        assertFalse(activity.progressdialog!!.isShowing)

        TestSupport.goOffline()
        send(activity)
        assertEquals("No Internet Connection", snackbar(activity))
        assertFalse(activity.isFinishing)
        // The seed already holds one SENT message, so a count of 1 means neither failed send
        // stored anything.
        assertEquals(1, StubServer.state.messages.count { it.folder == "SENT" })
    }
}
