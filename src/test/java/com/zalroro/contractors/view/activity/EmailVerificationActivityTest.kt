/*
 * Checks under Robolectric that pressing continue on the email verification screen, which is built
 * with an email extra, starts sign-in with NEW_TASK and CLEAR_TASK and finishes the screen. Those
 * two flags make sign-in the root of a fresh task, so Back from it cannot return to the sign-up
 * screens.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmailVerificationActivityTest {

    @Test
    fun continueOpensSignInInPlaceOfTheSignUpScreens() {
        val activity = Robolectric.buildActivity(EmailVerificationActivity::class.java,
            Intent(TestSupport.context, EmailVerificationActivity::class.java).putExtra("email", "dana.cruz@example.com"))
            .setup().get()

        activity.findViewById<View>(R.id.btn_continue).performClick()

        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SignInActivity::class.java.name, next.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
        assertTrue(activity.isFinishing)
    }
}
