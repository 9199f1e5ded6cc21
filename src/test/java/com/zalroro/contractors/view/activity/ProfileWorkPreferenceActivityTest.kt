/*
 * Tests the work-preference editor as the profile screen opens it for result, covering
 * availability, date, desk and field job types and their rates. open() keeps the profile and the
 * started intent in fields, so a test can inspect the extras and later hand the editor's result
 * back to that same profile. One test edits a seeded preference, then checks the request body and
 * the profile's refreshed text. The other walks through every validation message in order, then a
 * server error, a lost connection, and closing without saving.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.TestSupport.dialogMessage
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
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class ProfileWorkPreferenceActivityTest {

    /**
     * Set by open(); after saving, these fields are used to deliver the result to the profile that
     * started the editor.
     */
    private lateinit var profile: ProfileActivity
    private lateinit var started: ShadowActivity.IntentForResult

    @Before
    fun setUp() {
        // The seeded profile is unavailable until a future date and has a field job paid per claim
        // plus a commission.
        TestSupport.stub(Onboarding.seed("""{"email": "cara@example.com", "contractorType": "CTAD",
            "profile": {"contractorAvailablityTypeID": "ASUA", "availablityDate": "2027-07-01T00:00:00",
              "preferredJobTypeView": [{"contractorWorkEnvironmentID": "1", "workEnvironmentTypeID": "WTFI",
                "preferredRateTypeView": {"rateTypeID": "PPCL", "rateAmount": "300.0", "ratePercentage": "12.5"}}]}}"""))
        StubServer.seed(Onboarding.PROFILE_LOOKUPS)
        Onboarding.onboarded("cara@example.com")
        TestSupport.signIn("cara@example.com")
    }

    /** The work preference, opened from the loaded profile's edit icon. */
    private fun open(): ProfileWorkPreferenceActivity {
        profile = Robolectric.buildActivity(ProfileActivity::class.java).setup().get()
        idleUntil { profile.findViewById<View>(R.id.main_layout).visibility == View.VISIBLE }
        profile.findViewById<View>(R.id.iv_edit_work_preference).performClick()
        // The editor is built from the intent the profile started for result, so it receives the
        // profile's extras.
        started = shadowOf(profile).nextStartedActivityForResult
        return Robolectric.buildActivity(ProfileWorkPreferenceActivity::class.java, started.intent).setup().get()
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun type(activity: Activity, id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)

    private fun checked(activity: Activity, id: Int) = activity.findViewById<android.widget.CompoundButton>(id).isChecked

    private fun shown(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    @Test
    fun setsDeskAndFieldWorkWhenAvailableAndTheProfileShowsThem() {
        val editor = open()
        // The profile passes the availability key, its display text and the raw timestamp as
        // extras.
        assertEquals(listOf("ASUA", "Unavailable", "2027-07-01T00:00:00"),
            listOf("avail_status_key", "avail_status_value", "avail_date").map { started.intent.getStringExtra(it) })
        assertTrue(checked(editor, R.id.btn_unavailable) && checked(editor, R.id.cb_field) && !checked(editor, R.id.cb_desk))
        // The editor shows the timestamp as day, short month and year, and loads the seeded
        // per-claim rate and commission.
        assertEquals(listOf("01 Jul 2027", "300.0", "12.5"), listOf(R.id.et_date, R.id.et_free, R.id.et_percentage).map { text(editor, it) })
        assertFalse(shown(editor, R.id.ll_desk_rate))

        // Choosing available hides the date row, and checking desk reveals the hourly-rate row.
        click(editor, R.id.btn_available)
        assertFalse(shown(editor, R.id.ll_date))
        click(editor, R.id.cb_desk)
        assertTrue(shown(editor, R.id.ll_desk_rate))
        type(editor, R.id.et_hour_rate, "45")
        // This replaces the seeded commission of 12.5, which belongs to the field job.
        type(editor, R.id.et_percentage, "10")
        click(editor, R.id.btn_save)

        idleUntil { editor.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val sent = StubServer.requestsTo("Preferences/create-contractor-preferences").single().json!!
        // Desk and field are sent as one comma-joined job list. Rates are sent as decimals, so 45
        // becomes 45.0, and the field rate keeps its seeded 300.0.
        assertEquals(listOf("WTDE,WTFI", "PPHR", "45.0", "PPCL", "300.0", "10.0", "ASAV"),
            listOf("jobPreference", "hourlyRateTypeID", "hourlyRate", "perClaimBasisRateTypeID", "perClaimRate",
                "perClaimCommission", "availabilityTypeID").map { sent.get(it).asString })

        // Delivering the result makes the profile reload, after which it describes each job type
        // with its rate.
        shadowOf(profile).receiveResult(started.intent, Activity.RESULT_OK, null)
        idleUntil { text(profile, R.id.tv_availability_status) == "Available" }
        assertEquals(listOf("Desk: $45.0 per hour", "Field: $300.0 per claim, 10.0% commission"),
            listOf(R.id.tv_job_type_desk, R.id.tv_job_type_field).map { text(profile, it) })
    }

    @Test
    fun refusesEachMissingAnswerWithItsMessageAndShowsErrors() {
        // Empties availability, date and job types so that every check starts unanswered.
        StubServer.seed("""{"contractors": [{"email": "cara@example.com",
            "profile": {"contractorAvailablityTypeID": "", "availablityDate": "", "preferredJobTypeView": []}}]}""")
        val editor = open()
        // Each step adds one answer to the state left by the earlier steps, and the save then
        // names the next missing item; reordering the steps would change the expected messages.
        val steps = listOf<Pair<() -> Unit, String>>(
            {} to "Please select availability",
            { click(editor, R.id.btn_unavailable) } to "Please Enter date",
            {
                click(editor, R.id.et_date)
                val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
                // The picker only allows dates after the current time.
                assertTrue(picker.datePicker.minDate > System.currentTimeMillis())
                // DatePicker months count from zero, so month 8 appears as Sep in the field.
                picker.updateDate(2027, 8, 15)
                picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
                shadowOf(Looper.getMainLooper()).idle()
                assertEquals("15 Sep 2027", text(editor, R.id.et_date))
            } to editor.getString(R.string.jobtype_unchecke_error_msg),
            { click(editor, R.id.cb_desk) } to editor.getString(R.string.hour_rate_empty_error_msg),
            { type(editor, R.id.et_hour_rate, ".") } to editor.getString(R.string.hour_rate_empty_error_msg),
            { type(editor, R.id.et_hour_rate, "40"); click(editor, R.id.cb_field) } to editor.getString(R.string.perclaim_empty_error_msg),
            { type(editor, R.id.et_free, "250") } to editor.getString(R.string.percentage_empty_error_msg))
        for ((answer, message) in steps) {
            answer()
            click(editor, R.id.btn_save)
            assertEquals(message, TestSupport.snackbar(editor))
        }
        // Clearing the date while still unavailable brings back the date message, even though the
        // later answers are all filled.
        click(editor, R.id.iv_clear_date)
        assertEquals("", text(editor, R.id.et_date))
        click(editor, R.id.btn_save)
        assertEquals("Please Enter date", TestSupport.snackbar(editor))
        // No refused save reached the server.
        assertTrue(StubServer.requestsTo("Preferences/create-contractor-preferences").isEmpty())

        // Switching to available drops the date requirement, and the commission completes the
        // form, so the next save reaches the server.
        click(editor, R.id.btn_available)
        type(editor, R.id.et_percentage, "8")
        StubServer.failNext("Preferences/create-contractor-preferences", 500)
        click(editor, R.id.btn_save)
        assertEquals("Internal Server Error", TestSupport.snackbar(editor))
        assertFalse(editor.dialog.isShowing)
        TestSupport.goOffline()
        click(editor, R.id.btn_save)
        idleUntil { dialogMessage()?.startsWith("Internet not available") == true }
        // After the 500 and the offline attempt, the server still holds the empty availability.
        assertEquals("", StubServer.state.contractor("cara@example.com")!!.profile.get("contractorAvailablityTypeID").asString)
        // Closing without a successful save finishes the editor with RESULT_CANCELED.
        click(editor, R.id.iv_close)
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
    }
}
