/*
 * Tests for the Xactware credentials editor. The first test opens it from the account screen with
 * empty fields and saves an address and key code to the stub server. It then returns the result so
 * the account screen shows them, and checks that opening the editor again prefills the saved
 * values. The second test checks that blank fields are refused without a request, and that a
 * server error keeps the form open.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText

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

import stubs.SettingsApi
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class EditXactwareActivityTest {

    @Before
    fun setUp() {
        TestSupport.stub(Accounts.seed())
        TestSupport.signIn(Accounts.EMAIL)
    }

    private fun type(activity: Activity, id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)

    private fun save(activity: Activity) {
        activity.findViewById<View>(R.id.btn_save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun savesTheCredentialsAndTheAccountScreenShowsThem() {
        val account = Robolectric.buildActivity(AccountSettingActivity::class.java).setup().get()
        idleUntil { !account.dialog.isShowing }
        account.findViewById<View>(R.id.iv_edit_xactware).performClick()
        val edit = TestSupport.startNext(account, EditXactwareActivity::class.java)
        // The seeded contractor has no saved Xactware address, so the form starts empty.
        assertEquals("", text(edit, R.id.et_xactimate_address))
        type(edit, R.id.et_xactimate_address, "ann.bell")
        type(edit, R.id.et_xactimate_key_code, "K-123")
        save(edit)

        assertEquals("Xactware details saved successfully", snackbar(edit))
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        // The screen finishes after a delay, so one second of looper time runs before isFinishing
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertTrue(edit.isFinishing)
        val saved = SettingsApi.settings(StubServer.state.contractor(Accounts.EMAIL)!!)
        // Besides the two typed values, the stored settings must hold the status AWT.
        assertEquals(listOf("ann.bell", "K-123", "AWT"), listOf(saved.xactanetAddress, saved.xactanetCode, saved.xactStatus))
        TestSupport.returnResult(account, edit)
        idleUntil { text(account, R.id.tv_xactimate_address) == "ann.bell" }
        assertEquals("K-123", text(account, R.id.tv_xactimate_key_code))

        // A change starts from the saved details.
        account.findViewById<View>(R.id.iv_edit_xactware).performClick()
        val again = TestSupport.startNext(account, EditXactwareActivity::class.java)
        assertEquals(listOf("ann.bell", "K-123"),
            listOf(text(again, R.id.et_xactimate_address), text(again, R.id.et_xactimate_key_code)))
    }

    @Test
    fun refusesEmptyFieldsAndShowsAServerError() {
        // Built on its own, with no account screen and no wait for loading.
        val activity = Robolectric.buildActivity(EditXactwareActivity::class.java).setup().get()
        // A single space is refused as an empty Xactimate Id.
        type(activity, R.id.et_xactimate_address, " ")
        type(activity, R.id.et_xactimate_key_code, "K-123")
        save(activity)
        assertEquals("Xactimate Id cant't be empty", snackbar(activity))
        type(activity, R.id.et_xactimate_address, "ann.bell")
        type(activity, R.id.et_xactimate_key_code, "")
        save(activity)
        assertEquals("Xactimate Code cant't be empty", snackbar(activity))
        // Neither refused save may send the create request.
        assertTrue(StubServer.requestsTo("Xactanet/create-xactanet").isEmpty())

        type(activity, R.id.et_xactimate_key_code, "K-123")
        // Only the next create request fails, with status 500.
        StubServer.failNext("Xactanet/create-xactanet", 500)
        save(activity)
        assertEquals("Internal Server Error", snackbar(activity))
        assertFalse(activity.dialog.isShowing)
        assertFalse(activity.isFinishing)
    }
}
