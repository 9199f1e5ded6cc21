/*
 * Opens AccountSettingActivity twice against the shared Accounts seed: first with the next
 * ProfileSetting request set to fail with status 500, then with no connection. Each run checks the
 * snackbar text and that the progress dialog ends up closed; after the failed load the name field
 * stays empty.
 */
package com.zalroro.contractors.view.activity

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.TestSupport.snackbar
import com.zalroro.contractors.view.activity.Onboarding.text

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class AccountSettingActivityTest {

    @Before
    fun setUp() {
        TestSupport.stub(Accounts.seed())
        TestSupport.signIn(Accounts.EMAIL)
    }

    @Test
    fun showsAServerErrorAndNoConnection() {
        StubServer.failNext("ProfileSetting", 500)
        val first = Robolectric.buildActivity(AccountSettingActivity::class.java).setup().get()
        assertEquals("Internal Server Error", snackbar(first))
        assertFalse(first.dialog.isShowing)
        assertEquals("", text(first, R.id.tv_name))

        TestSupport.goOffline()
        val second = Robolectric.buildActivity(AccountSettingActivity::class.java).setup().get()
        assertEquals("No Internet Connection", snackbar(second))
        // Waits for the dialog to close here, instead of asserting at once as the first run does.
        idleUntil { !second.dialog.isShowing }
    }
}
