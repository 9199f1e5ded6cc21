/*
 * Robolectric test that the Messages tab starts InboxActivity, with email_type inbox or sent by
 * the pressed item, for a stubbed, signed-in contractor.
 */
package com.zalroro.contractors.view.fragment

import android.view.View

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.view.activity.InboxActivity

import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MessageFragmentsTest {

    @Before
    fun setUp() {
        TestSupport.stub("""{"contractors":[{"email":"ann@example.com","id":7,"firstName":"Ann","contractorType":"CTLA"}]}""")
        TestSupport.signIn("ann@example.com")
    }

    @Test
    fun theMessagesTabOpensTheInboxAndTheSentFolder() {
        val activity = MainTabs.open(R.id.bottom_navigation_message)
        // Drains the activities started while opening, so the next nextStartedActivity is the one
        // the press starts.
        while (shadowOf(activity).nextStartedActivity != null) Unit

        activity.findViewById<View>(R.id.tv_inbox).performClick()
        val inbox = shadowOf(activity).nextStartedActivity
        assertEquals(InboxActivity::class.java.name, inbox.component!!.className)
        assertEquals("inbox", inbox.getStringExtra("email_type"))

        activity.findViewById<View>(R.id.tv_sent).performClick()
        assertEquals("sent", shadowOf(activity).nextStartedActivity.getStringExtra("email_type"))
    }
}
