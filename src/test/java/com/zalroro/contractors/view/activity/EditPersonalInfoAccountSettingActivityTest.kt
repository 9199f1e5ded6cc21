/*
 * Tests for the personal-info editor. It loads the contractor's name, phone and address into the
 * form, formats the phone as it is typed, and refuses each bad field with its message from string
 * resources. A good save updates the stub server's contractor record. The first test opens the
 * editor from the account screen and returns its result there, so the account screen's display of
 * the new details is checked too.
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
import com.zalroro.contractors.view.activity.Onboarding.pick
import com.zalroro.contractors.view.activity.Onboarding.text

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
class EditPersonalInfoAccountSettingActivityTest {

    @Before
    fun setUp() {
        TestSupport.stub(Accounts.seed())
        TestSupport.signIn(Accounts.EMAIL)
    }

    private fun open(): EditPersonalInfoAccountSettingActivity {
        val activity = Robolectric.buildActivity(EditPersonalInfoAccountSettingActivity::class.java).setup().get()
        // The form counts as loaded once the state field has text.
        idleUntil { text(activity, R.id.et_state).isNotEmpty() }
        return activity
    }

    private fun type(activity: Activity, id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)

    private fun save(activity: Activity) {
        activity.findViewById<View>(R.id.btn_save).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun savesTheEditedDetailsAndTheAccountScreenShowsThem() {
        val account = Robolectric.buildActivity(AccountSettingActivity::class.java).setup().get()
        // The account screen's dialog is not nullable; the edit icon is clicked only after it
        // hides.
        idleUntil { !account.dialog.isShowing }
        account.findViewById<View>(R.id.iv_edit_personal_info).performClick()
        val edit = TestSupport.startNext(account, EditPersonalInfoAccountSettingActivity::class.java)
        idleUntil { text(edit, R.id.et_state).isNotEmpty() }
        // The loaded phone is shown formatted, as (512) 555-0142.
        assertEquals(listOf("Ann", "Bell", "(512) 555-0142", "12 Oak St", "Apt 4", "Austin", "Texas", "73301"),
            listOf(R.id.et_first_name, R.id.et_last_name, R.id.et_phone_setting, R.id.et_address1, R.id.et_address2,
                R.id.et_city, R.id.et_state, R.id.et_zip).map { text(edit, it) })

        type(edit, R.id.et_first_name, "Anna")
        type(edit, R.id.et_last_name, "Bellamy")
        // The phone field is emptied before the new number is typed; the ten digits 4155550199
        // then show as (415) 555-0199.
        type(edit, R.id.et_phone_setting, "")
        type(edit, R.id.et_phone_setting, "4155550199")
        assertEquals("(415) 555-0199", text(edit, R.id.et_phone_setting))
        type(edit, R.id.et_address1, "9 Bay Rd")
        type(edit, R.id.et_address2, "")
        type(edit, R.id.et_city, "Fresno")
        // The state is chosen from the list rather than typed.
        edit.findViewById<View>(R.id.et_state).performClick()
        pick("California")
        type(edit, R.id.et_zip, "93650")
        save(edit)

        // Waits for the screen to finish before reading its result code.
        idleUntil { edit.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        val ann = StubServer.state.contractor(Accounts.EMAIL)!!
        // The stored phone has digits only and the state is stored as CA while the form shows
        // California; zipCode is turned into a string for the comparison.
        assertEquals(listOf("Anna", "Bellamy", "4155550199", "Fresno", "CA", "93650"),
            listOf(ann.firstName, ann.lastName, ann.phoneNumber, ann.city, ann.state, ann.zipCode.toString()))
        // After the result comes back, the account screen joins first and last name into one line.
        // The address shows address1 on one line and "city, state zip" on the next, with no line
        // for the emptied address2.
        TestSupport.returnResult(account, edit)
        idleUntil { text(account, R.id.tv_name) == "Anna Bellamy" }
        assertEquals("(415) 555-0199", text(account, R.id.tv_phone))
        assertEquals("9 Bay Rd\nFresno, CA 93650", text(account, R.id.tv_address))
    }

    @Test
    fun refusesEachBadFieldWithItsMessage() {
        val activity = open()
        // Each case puts one bad value into one field, saves, checks the message, then restores
        // the value read before. Only one field is ever bad at a time. A single space counts as
        // empty for first name and address1; 512555 (six digits) is an invalid phone, and 7330
        // (four digits) an invalid zip.
        val cases = listOf(
            Triple(R.id.et_first_name, " ", R.string.first_name_empty_error_msg),
            Triple(R.id.et_last_name, "", R.string.last_name_empty_error_msg),
            Triple(R.id.et_phone_setting, "", R.string.phone_number_empty_error_msg),
            Triple(R.id.et_phone_setting, "512555", R.string.phone_number_invalid_error_msg),
            Triple(R.id.et_address1, " ", R.string.address1_empty_error_msg),
            Triple(R.id.et_city, "", R.string.city_empty_error_msg),
            Triple(R.id.et_state, "", R.string.state_empty_error_msg),
            Triple(R.id.et_zip, "", R.string.zip_empty_error_msg),
            Triple(R.id.et_zip, "7330", R.string.zip_invalid_error_msg))
        for ((id, bad, message) in cases) {
            val good = text(activity, id)
            type(activity, id, bad)
            save(activity)
            assertEquals(activity.getString(message), snackbar(activity))
            type(activity, id, good)
        }
        // A phone number cannot start with 1.
        type(activity, R.id.et_phone_setting, "")
        type(activity, R.id.et_phone_setting, "1")
        assertEquals("", text(activity, R.id.et_phone_setting))
        // None of the refused saves may send the settings request.
        assertTrue(StubServer.requestsTo("Contractors/contractor-settings").isEmpty())
    }

    @Test
    fun showsAServerErrorAndNoConnection() {
        val activity = open()
        // Saves the unchanged loaded details, and the next settings request fails with status 500.
        StubServer.failNext("Contractors/contractor-settings", 500)
        save(activity)
        assertEquals("Internal Server Error", snackbar(activity))
        assertFalse(activity.dialog.isShowing)
        assertFalse(activity.isFinishing)

        TestSupport.goOffline()
        save(activity)
        assertEquals("No Internet Connection", snackbar(activity))
        // The first name stays Ann, so neither attempt changed the record.
        assertEquals("Ann", StubServer.state.contractor(Accounts.EMAIL)!!.firstName)
    }
}
