/*
 * Opens the forgot-password screen the way sign-in does, waiting for a result, and submits emails
 * to a stub server seeded with one account. A known email queues a reset-password mail, closes the
 * progress dialog and finishes with RESULT_OK. An unknown email or a failing server shows the
 * message in a snackbar and keeps the screen open.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.view.View
import android.widget.EditText

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.TestSupport.snackbar

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class ForgotPasswordActivityTest {

    @Before
    fun setUp() {
        // This is the only account the stub knows, so any other email counts as unknown.
        TestSupport.stub("""{"accounts":[{"email":"ann@example.com","password":"Ladder#2024"}]}""")
    }

    // Clicked through from the sign-in screen, which waits for the result.
    private fun open(): ForgotPasswordActivity {
        val signIn = Robolectric.buildActivity(SignInActivity::class.java).setup().get()
        signIn.findViewById<View>(R.id.tv_forgot_password).performClick()
        val started = shadowOf(signIn).nextStartedActivityForResult
        // The screen is started for a result under sign-in's REQUEST_CODE, so sign-in can receive
        // the RESULT_OK checked below.
        assertEquals(signIn.REQUEST_CODE, started.requestCode)
        // Built from the very intent sign-in started, so any extras it carries reach the screen.
        return Robolectric.buildActivity(ForgotPasswordActivity::class.java, started.intent).setup().get()
    }

    private fun submit(activity: ForgotPasswordActivity, email: String) {
        activity.findViewById<EditText>(R.id.et_email).setText(email)
        activity.findViewById<View>(R.id.btn_submit).performClick()
    }

    @Test
    fun aSentLinkReturnsToSignIn() {
        val activity = open()
        // The padded address still matches and the mail goes to the bare address, so the spaces
        // are trimmed before sending.
        submit(activity, " ann@example.com ")
        // The dialog is up straight after the click, before the stub's reply is processed.
        assertTrue(activity.dialog.isShowing)
        idleUntil { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val mail = StubServer.state.outbox.single()
        assertEquals("ann@example.com" to "reset-password", mail.to to mail.kind)
        assertFalse(activity.dialog.isShowing)
    }

    @Test
    fun anUnknownEmailOrAServerErrorShowsTheMessageAndStays() {
        val activity = open()
        submit(activity, "nobody@example.com")
        // Waits for the dialog to close rather than for a finish, because a refused email keeps
        // the screen open.
        idleUntil { !activity.dialog.isShowing }
        assertEquals("No account was found for this email", snackbar(activity))

        // Only the next call to the send-link endpoint fails, with status 500.
        StubServer.failNext("Auth/forgot-password-send-link", 500)
        submit(activity, "ann@example.com")
        idleUntil { !activity.dialog.isShowing }
        assertEquals("Internal Server Error", snackbar(activity))
        assertFalse(activity.isFinishing)
        // Neither attempt put a mail in the outbox.
        assertTrue(StubServer.state.outbox.isEmpty())
    }
}
