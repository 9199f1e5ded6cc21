/*
 * Robolectric tests of the availability editor, opened for a result from the loaded profile's edit
 * icon. The profile passes the current status in the avail_status_key extra. The editor shows the
 * date row only for "unavailable", requires an answer and a date before it posts to the
 * preferences endpoint, and returns RESULT_OK on success, after which the profile reloads its
 * status. open keeps the profile and its started intent in fields so that a test can deliver the
 * result back.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.RadioButton

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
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
class LadderWorkPrefrenceActivityTest {

    /**
     * Both fields are set only by open(), so a test reading them before open() fails with an
     * uninitialized-property error.
     */
    private lateinit var profile: LadderProfileActivity
    private lateinit var started: ShadowActivity.IntentForResult

    @Before
    fun setUp() {
        TestSupport.stub(Onboarding.seed("""{"email": "cara@example.com", "contractorType": "CTLA",
            "profile": {"contractorAvailablityTypeID": "ASAV"}}"""))
        StubServer.seed(Onboarding.PROFILE_LOOKUPS)
        Onboarding.onboarded("cara@example.com")
        TestSupport.signIn("cara@example.com")
    }

    /** The availability, opened from the loaded ladder-assist profile's edit icon. */
    private fun open(): LadderWorkPrefrenceActivity {
        profile = Robolectric.buildActivity(LadderProfileActivity::class.java).setup().get()
        // Waiting for the profile to load means the edit intent carries the loaded availability,
        // not an empty one.
        idleUntil { profile.findViewById<View>(R.id.main_layout).visibility == View.VISIBLE && StubServer.requests.size >= 18 }
        profile.findViewById<View>(R.id.iv_edit_work_preference).performClick()
        started = shadowOf(profile).nextStartedActivityForResult
        return Robolectric.buildActivity(LadderWorkPrefrenceActivity::class.java, started.intent).setup().get()
    }

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * The month is zero-based as in DatePicker, so 8 is shown as 09 in the field.
     */
    private fun pickDate(activity: Activity, year: Int, month: Int, day: Int) {
        click(activity, R.id.et_date)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The minimum date lies after the current time, so the picker offers no past dates and not
        // today.
        assertTrue(picker.datePicker.minDate > System.currentTimeMillis())
        picker.updateDate(year, month, day)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun setsUnavailableUntilADateAndTheProfileShowsIt() {
        val editor = open()
        idleUntil { text(profile, R.id.tv_availability_status) == "Available" }
        assertEquals("ASAV", started.intent.getStringExtra("avail_status_key"))
        assertTrue(editor.findViewById<RadioButton>(R.id.btn_available).isChecked)
        assertEquals(View.GONE, editor.findViewById<View>(R.id.ll_date).visibility)
        click(editor, R.id.btn_unavailable)
        assertEquals(View.VISIBLE, editor.findViewById<View>(R.id.ll_date).visibility)
        pickDate(editor, 2027, 8, 15)
        // The field shows the chosen date as month/day/year, with the month one higher than the
        // picker's value.
        assertEquals("09/15/2027", text(editor, R.id.et_date))
        click(editor, R.id.btn_save)

        idleUntil { editor.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)
        val sent = StubServer.requestsTo("Preferences/create-contractor-preferences").single().json!!
        // jobPreference is sent as an empty string, and ASUA is the code sent for unavailable.
        assertEquals(listOf("", "ASUA"), listOf("jobPreference", "availabilityTypeID").map { sent.get(it).asString })
        // Only the date prefix is checked, because the time part after T is not fixed by the test.
        assertTrue(sent.get("availablityDate").asString.startsWith("2027-09-15T"))

        // The result is delivered by hand, and the profile reloads and shows "Unavailable until"
        // followed by the date.
        shadowOf(profile).receiveResult(started.intent, Activity.RESULT_OK, null)
        idleUntil { text(profile, R.id.tv_availability_status) == "Unavailable until 09/15/2027" }
        // MainActivity reloads its header on this.
        assertEquals(Activity.RESULT_OK, shadowOf(profile).resultCode)
    }

    @Test
    fun refusesAMissingAnswerShowsErrorsAndCloses() {
        // An empty availability leaves both radio buttons unchecked, so saving asks for a choice
        // first.
        StubServer.seed("""{"contractors": [{"email": "cara@example.com", "profile": {"contractorAvailablityTypeID": ""}}]}""")
        val editor = open()
        click(editor, R.id.btn_save)
        assertEquals("Please select availability", TestSupport.snackbar(editor))
        click(editor, R.id.btn_unavailable)
        click(editor, R.id.btn_save)
        assertEquals("Please Enter date", TestSupport.snackbar(editor))
        pickDate(editor, 2027, 0, 2)
        // Clearing the date empties the field, so saving is refused again. None of the refusals
        // sends a request.
        click(editor, R.id.iv_clear_date)
        assertEquals("", text(editor, R.id.et_date))
        click(editor, R.id.btn_save)
        assertEquals("Please Enter date", TestSupport.snackbar(editor))
        assertTrue(StubServer.requestsTo("Preferences/create-contractor-preferences").isEmpty())

        click(editor, R.id.btn_available)
        // Only this save fails. The editor stays open with the server's text shown and its dialog
        // closed, and the close icon then finishes it with RESULT_CANCELED.
        StubServer.failNext("Preferences/create-contractor-preferences", 500)
        click(editor, R.id.btn_save)
        assertEquals("Internal Server Error", TestSupport.snackbar(editor))
        assertFalse(editor.dialog.isShowing)
        click(editor, R.id.iv_close)
        assertTrue(editor.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(editor).resultCode)
    }
}
