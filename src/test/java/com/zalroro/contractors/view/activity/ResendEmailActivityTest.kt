/*
 * Tests the screen that resends a sign-up verification email, opened from the email verification
 * screen with the address passed along. One seeded account is unverified and another is already
 * verified. That covers a successful send, which opens sign-in after a two-second delay, as well
 * as the refusal, server error and offline paths, which keep the screen open. The stub server's
 * outbox and request log show what was actually sent.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText

import androidx.appcompat.app.AlertDialog

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.dialogMessage
import com.zalroro.contractors.TestSupport.goOffline
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.TestSupport.snackbar

import java.time.Duration

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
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
class ResendEmailActivityTest {

    @Before
    fun setUp() {
        // The two accounts share a password but differ in verification, which decides whether the
        // server sends the email or refuses.
        TestSupport.stub("""{"accounts": [
            {"email": "dana.cruz@example.com", "password": "Ladder@2024x", "verified": false},
            {"email": "ann.bell@example.com", "password": "Ladder@2024x", "verified": true}]}""")
    }

    /** The resend screen as the verification screen opens it, for the email sign-up passed on. */
    private fun open(email: String): ResendEmailActivity {
        val verification = Robolectric.buildActivity(EmailVerificationActivity::class.java,
            Intent(TestSupport.context, EmailVerificationActivity::class.java).putExtra("email", email)).setup().get()
        // The verification screen starts the resend screen with the email extra, which prefills
        // the email field.
        verification.findViewById<View>(R.id.tv_resend_email).performClick()
        val next = shadowOf(verification).nextStartedActivity
        assertEquals(ResendEmailActivity::class.java.name, next.component!!.className)
        return Robolectric.buildActivity(ResendEmailActivity::class.java, next).setup().get()
    }

    @Test
    fun resendsTheVerificationEmailThenOpensSignInAfterTwoSeconds() {
        val activity = open("dana.cruz@example.com")
        assertEquals("dana.cruz@example.com", activity.findViewById<EditText>(R.id.et_email).text.toString())

        activity.findViewById<View>(R.id.btn_resend).performClick()

        // The reply is reported in a snackbar and the loading dialog closes; exactly one
        // verification mail goes to the address.
        assertEquals("Verification email sent", snackbar(activity))
        assertFalse(activity.dialog.isShowing)
        assertEquals(1, StubServer.state.outbox.count { it.to == "dana.cruz@example.com" && it.kind == "verify-email" })
        // No screen has started yet: sign-in opens only after the two-second delay.
        assertNull(shadowOf(activity).peekNextStartedActivity())
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertEquals(SignInActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun aRefusalOrAFailureShowsTheServersMessageAndStays() {
        val activity = open("ann.bell@example.com")
        val resend = activity.findViewById<View>(R.id.btn_resend)

        resend.performClick()
        // An already verified address is refused with the server's own message.
        assertEquals("This email is already verified. Please sign in.", snackbar(activity))

        // Switching to the unverified address leaves the injected 500 as the only reason for
        // failure.
        activity.findViewById<EditText>(R.id.et_email).setText("dana.cruz@example.com")
        StubServer.failNext("Auth/send-verification-email", 500)
        resend.performClick()
        assertEquals("Internal Server Error", snackbar(activity))

        goOffline()
        resend.performClick()
        // Offline, an alert dialog appears instead of a snackbar, and the wait ends once it is the
        // latest dialog.
        idleUntil { ShadowDialog.getLatestDialog() is AlertDialog }
        assertTrue(dialogMessage()!!.startsWith("Internet not available"))

        // Idling past the success delay confirms that none of the failure paths schedules the
        // sign-in screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertFalse(activity.dialog.isShowing)
        assertNull(shadowOf(activity).nextStartedActivity)
        // None of these attempts sent any mail.
        assertTrue(StubServer.state.outbox.isEmpty())
        // Three clicks produce only two recorded requests; the offline click is expected to send
        // none.
        assertEquals(2, StubServer.requestsTo("Auth/send-verification-email").size)
    }
}
