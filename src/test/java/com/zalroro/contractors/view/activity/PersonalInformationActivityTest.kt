/*
 * Tests the first onboarding step, the personal information form, against a stub server seeded
 * with the onboarding lookups and two contractors. One contractor is partly registered; the
 * other's phone number serves as a duplicate. open signs in as the first contractor. start builds
 * the screen and waits for its loading dialog, so a test that signs in someone else calls start
 * alone. Each test fills fields, picks list items through the shared dialog helper and submits. It
 * then checks the snackbar, the stored contractor and its saved step data, the saved page number,
 * and which screen starts next.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.dialogMessage
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.TestSupport.snackbar
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.view.activity.Onboarding.pick
import com.zalroro.contractors.view.activity.Onboarding.text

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

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class PersonalInformationActivityTest {

    @Before
    fun setUp() {
        // The first contractor has step status 1 and prefill data; the form shows its numeric
        // zipCode as text and its state key as the lookup label.
        TestSupport.stub(Onboarding.seed("""
            {"email": "ann@example.com", "firstName": "Ann", "lastName": "Bell", "phoneNumber": "5125550142",
             "city": "Austin", "state": "TX", "zipCode": 73301, "prelimStatus": 1, "contractorType": "CTLA"},
            {"email": "bob@example.com", "firstName": "Bob", "lastName": "Cole", "phoneNumber": "5125550199"}"""))
    }

    private fun open(): PersonalInformationActivity {
        TestSupport.signIn("ann@example.com")
        return start()
    }

    private fun start(): PersonalInformationActivity {
        val intent = Intent(TestSupport.context, PersonalInformationActivity::class.java)
        val activity = Robolectric.buildActivity(PersonalInformationActivity::class.java, intent).setup().get()
        // Fields are prefilled only once the loading dialog has closed.
        idleUntil { !activity.dialog!!.isShowing }
        return activity
    }

    private fun type(activity: PersonalInformationActivity, id: Int, value: String) =
        activity.findViewById<EditText>(id).setText(value)

    private fun submit(activity: PersonalInformationActivity) {
        activity.findViewById<View>(R.id.btn_submit).performClick()
        // Idling the main looper lets the click's validation and any snackbar appear before the
        // test reads them; the success path still waits with idleUntil.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun savesThePrefilledAndCompletedFormAndOpensStep2() {
        val activity = open()
        assertEquals(listOf("Ann", "Bell", "(512) 555-0142", "Austin", "Texas", "73301", "Insurance", "Ladder Assist"),
            listOf(R.id.et_first_name, R.id.et_last_name, R.id.et_phone, R.id.et_city, R.id.et_state, R.id.et_zip,
                R.id.et_industry, R.id.et_service).map { text(activity, it) })

        activity.findViewById<View>(R.id.iv_address_info).performClick()
        assertEquals(activity.getString(R.string.address_tooltip_msg), dialogMessage())
        type(activity, R.id.et_address1, "12 Oak St")
        // The phone field is cleared before the new digits go in; the digits display as (512)
        // 555-0177, while the server stores them bare.
        type(activity, R.id.et_phone, "")
        type(activity, R.id.et_phone, "5125550177")
        assertEquals("(512) 555-0177", text(activity, R.id.et_phone))
        activity.findViewById<View>(R.id.et_state).performClick()
        pick("California")
        activity.findViewById<View>(R.id.et_industry).performClick()
        pick("Insurance")
        activity.findViewById<View>(R.id.et_reference).performClick()
        pick("Other")
        // Picking Other reveals the free-text field that is saved as signupReferenceInfo.
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.et_others).visibility)
        type(activity, R.id.et_others, "Radio ad")
        submit(activity)

        // The saved page number moving to "2" marks the save as done.
        idleUntil { PrefUtils.getPageNo(activity) == "2" }
        assertEquals(activity.getString(R.string.personal_info_success_msg), snackbar(activity))
        val ann = StubServer.state.contractor("ann@example.com")!!
        assertEquals(2, ann.prelimStatus)
        assertEquals("5125550177", ann.phoneNumber)
        val saved = ann.prelim
        // The dialogs store keys, not labels (California is stored as CA), and countryID is sent
        // as US even though the test never picks a country.
        assertEquals(listOf("12 Oak St", "CA", "US", "73301", "IINS", "SROT", "Radio ad", "ann@example.com"),
            listOf("address1", "state", "countryID", "postalCode", "industryTypeID", "signupReferenceTypeID",
                "signupReferenceInfo", "emailAddress").map { saved.get(it).asString })

        // The next screen starts only after a delay, hence the one-second advance before checking
        // it and that this screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(ProfessionalInformationActivity1::class.java.name,
            shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refusesEachBadFieldWithItsMessage() {
        val activity = open()
        type(activity, R.id.et_address1, "12 Oak St")
        activity.findViewById<View>(R.id.et_reference).performClick()
        pick("Friend")
        // Each case breaks one field alone, so only that field's message can appear.
        // Whitespace-only text counts as empty, 00000 has its own message, and a four-digit zip is
        // invalid.
        val cases = listOf(
            Triple(R.id.et_first_name, " ", R.string.first_name_empty_error_msg),
            Triple(R.id.et_last_name, "", R.string.last_name_empty_error_msg),
            Triple(R.id.et_phone, "", R.string.phone_number_empty_error_msg),
            Triple(R.id.et_phone, "512555", R.string.phone_number_invalid_error_msg),
            Triple(R.id.et_address1, " ", R.string.address1_empty_error_msg),
            Triple(R.id.et_city, "", R.string.city_empty_error_msg),
            Triple(R.id.et_state, "", R.string.state_empty_error_msg),
            Triple(R.id.et_zip, "", R.string.zip_empty_error_msg),
            Triple(R.id.et_zip, "00000", R.string.valid_zip_empty_error_msg),
            Triple(R.id.et_zip, "7330", R.string.zip_invalid_error_msg),
            Triple(R.id.et_industry, "", R.string.industry_empty_error_msg),
            Triple(R.id.et_service, "", R.string.service_empty_error_msg),
            Triple(R.id.et_reference, "", R.string.reference_empty_error_msg))
        // The field's current good text is kept and restored after each case, so every later case
        // starts from a valid form.
        for ((id, bad, message) in cases) {
            val good = text(activity, id)
            type(activity, id, bad)
            submit(activity)
            assertEquals(activity.getString(message), snackbar(activity))
            type(activity, id, good)
        }
        activity.findViewById<View>(R.id.et_reference).performClick()
        pick("Other")
        submit(activity)
        // Other with no text is refused too, once every other field is valid again.
        assertEquals(activity.getString(R.string.others_empty_error_msg), snackbar(activity))
        // No case reached the phone-uniqueness check, so local validation runs before that server
        // call.
        assertTrue(StubServer.requestsTo("Auth/PhoneNumber-Exist").isEmpty())
    }

    @Test
    fun refusesAPhoneNumberAnotherContractorHas() {
        val activity = open()
        type(activity, R.id.et_address1, "12 Oak St")
        activity.findViewById<View>(R.id.et_reference).performClick()
        pick("Friend")
        type(activity, R.id.et_phone, "")
        type(activity, R.id.et_phone, "5125550199")
        submit(activity)
        assertEquals("Phone number already exist", snackbar(activity))
        // The uniqueness check sends the bare digits; the refusal stops the step save and leaves
        // the status at 1.
        assertEquals("5125550199", StubServer.requestsTo("Auth/PhoneNumber-Exist")[0].json!!.get("phoneNumber").asString)
        assertTrue(StubServer.requestsTo("Preliminary/contractor-preliminary").isEmpty())
        assertEquals(1, StubServer.state.contractor("ann@example.com")!!.prelimStatus)
    }

    @Test
    fun showsAServerErrorAndTheNoInternetDialog() {
        val activity = open()
        type(activity, R.id.et_address1, "12 Oak St")
        activity.findViewById<View>(R.id.et_reference).performClick()
        pick("Friend")
        // failNext makes only the next save fail, with status 500.
        StubServer.failNext("Preliminary/contractor-preliminary", 500)
        submit(activity)
        assertEquals("Internal Server Error", snackbar(activity))
        // After the failure, the progress dialog is hidden and the page number stays "1".
        assertFalse(activity.dialog!!.isShowing)
        assertEquals("1", PrefUtils.getPageNo(activity))

        // Offline, the submit is refused with the no-internet dialog, and the stored status stays
        // 1.
        TestSupport.goOffline()
        submit(activity)
        idleUntil { dialogMessage()?.startsWith("Internet not available") == true }
        assertEquals(1, StubServer.state.contractor("ann@example.com")!!.prelimStatus)
    }

    @Test
    fun showsWhatAnotherSessionSavedBefore() {
        // A contractor seeded without step data starts on page "1" once signed in.
        StubServer.seed("""{"contractors": [{"email": "cara@example.com", "firstName": "Cara", "lastName": "Diaz"}]}""")
        TestSupport.signIn("cara@example.com")
        assertEquals("1", PrefUtils.getPageNo(TestSupport.context))
        // The screen must show the step 1 form an earlier session saved, with lookup keys turned
        // back into labels (TX as Texas, SROT as Other).
        Onboarding.saveEarlier("cara@example.com", 1, Onboarding.step1Form("cara@example.com"))
        val activity = start()
        assertEquals(listOf("Cara", "Diaz", "(512) 555-0111", "12 Oak St", "Apt 4", "Austin", "Texas", "73301", "Insurance",
            "Ladder Assist", "Other", "Radio ad"),
            listOf(R.id.et_first_name, R.id.et_last_name, R.id.et_phone, R.id.et_address1, R.id.et_address2, R.id.et_city,
                R.id.et_state, R.id.et_zip, R.id.et_industry, R.id.et_service, R.id.et_reference, R.id.et_others)
                .map { text(activity, it) })
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.et_others).visibility)
        // No snackbar appears, so loading the saved form raises no error.
        assertNull(snackbar(activity, 500))
    }
}
