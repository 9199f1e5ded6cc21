/*
 * Robolectric tests for the last onboarding screen, which saves loss-type expertise, ladders or
 * insurance designations, software experience, language, travel distance, relocation, employee
 * status and an SSN, then leaves for MainActivity. setUp seeds a contractor with steps 1 and 2
 * already saved. open() signs in, asserts stored page "3", launches the activity and waits until
 * the dialog is gone and the three lists each show two rows; the middle list defaults to
 * equipment. The tests cover a full save that marks page "4", each validation message in the order
 * the activity checks them, server and offline failures, and the variant where adjusters choose
 * insurance designations instead of ladders.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.os.Looper
import android.text.method.HideReturnsTransformationMethod
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView

import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.dialogMessage
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.TestSupport.snackbar
import com.zalroro.contractors.utils.PrefUtils
import com.zalroro.contractors.view.activity.Onboarding.pick
import com.zalroro.contractors.view.activity.Onboarding.row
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

import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class ProfessionalInformationActivity2Test {

    @Before
    fun setUp() {
        TestSupport.stub(Onboarding.seed("""{"email": "cara@example.com", "firstName": "Cara", "lastName": "Diaz",
            "prelimStatus": 1, "contractorType": "CTLA"}"""))
        Onboarding.saveEarlier("cara@example.com", 1, Onboarding.step1Form("cara@example.com"))
        Onboarding.saveEarlier("cara@example.com", 2, """{"preliminaryStepID": 2,
            "experiencesView": [{"experienceTypeID": "EXFI", "experienceYearTypeID": "EY13"}],
            "specialitiesView": [{"specialitiesTypeID": "SPHA", "specialitiesSubTypeID": "SSAU"}]}""")
    }

    /** Signed in and opened as the app opens it for a stored page "3". */
    private fun open(recycler: Int = R.id.rv_equipment): ProfessionalInformationActivity2 {
        // Signing in here rather than in setUp lets a test reseed the contractor first, as the
        // adjuster test does before it calls open().
        TestSupport.signIn("cara@example.com")
        assertEquals("3", PrefUtils.getPageNo(TestSupport.context))
        val intent = Intent(TestSupport.context, ProfessionalInformationActivity2::class.java)
        val activity = Robolectric.buildActivity(ProfessionalInformationActivity2::class.java, intent).setup().get()
        idleUntil {
            // The middle list differs by contractor type, so the caller names which list must be
            // filled before the screen counts as loaded.
            !activity.dialog.isShowing && listOf(R.id.rv_loss_type_expertise, recycler, R.id.rv_software_knowledge)
                .all { activity.findViewById<ViewGroup>(it).childCount == 2 }
        }
        return activity
    }

    private fun click(activity: ProfessionalInformationActivity2, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun check(activity: ProfessionalInformationActivity2, list: Int, item: String) {
        row(activity, list, item).findViewById<CheckBox>(R.id.checkBox).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun software(activity: ProfessionalInformationActivity2, name: String, experience: String) {
        row(activity, R.id.rv_software_knowledge, name).findViewById<View>(R.id.tv_value).performClick()
        pick(experience)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Sets the text without idling the looper; the click that follows does the idling.
     */
    private fun type(activity: ProfessionalInformationActivity2, id: Int, value: String) =
        activity.findViewById<EditText>(id).setText(value)

    @Test
    fun savesTheLastStepAsFinal() {
        val activity = open()
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.main_layout).visibility)
        // For this contractor type the insurance designation list is hidden and the equipment list
        // is used.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rv_insurance_designation).visibility)
        // These are the prefilled values before any input: a language, "No" for speaking it, and a
        // distance of 10 miles.
        assertEquals(listOf("Spanish", "No", "10 miles"),
            listOf(R.id.tv_language, R.id.tv_language_value, R.id.tv_distance).map { text(activity, it) })
        assertEquals("None", row(activity, R.id.rv_software_knowledge, "Xactimate").findViewById<TextView>(R.id.tv_value).text)

        check(activity, R.id.rv_loss_type_expertise, "Hail")
        check(activity, R.id.rv_equipment, "Extension Ladder")
        // Checking "Other" requires the free-text field, whose text is saved as that item's
        // optionNotes.
        check(activity, R.id.rv_equipment, "Other")
        type(activity, R.id.et_others_equi, "Roof harness")
        software(activity, "Xactimate", "1-3 Years")
        click(activity, R.id.tv_language_value)
        pick("Yes")
        // Setting progress directly fires the seek bar listener; step 4 must show as 30 miles and
        // be saved as a travelDistance of 30.
        activity.findViewById<SeekBar>(R.id.seekbar_distance).progress = 4
        assertEquals("30 miles", text(activity, R.id.tv_distance))
        // Choosing Yes for relocation makes a state required, and that state is picked from a
        // chooser.
        click(activity, R.id.rd_btn_state_yes)
        click(activity, R.id.et_select_state)
        pick("California")
        click(activity, R.id.rd_btn_crawford_emp_yes)
        type(activity, R.id.et_ssn_number, "123456789")
        // Toggling reveals the SSN by swapping in HideReturnsTransformationMethod and the
        // pass_hide icon.
        click(activity, R.id.show_security_btn_prelim)
        assertTrue(activity.findViewById<EditText>(R.id.et_ssn_number).transformationMethod is HideReturnsTransformationMethod)
        assertEquals(R.drawable.pass_hide, shadowOf(activity.findViewById<ImageView>(R.id.show_security_btn_prelim).drawable).createdFromResId)
        // The info icon opens a dialog that holds the SSN help text.
        click(activity, R.id.iv_ssn_info)
        assertEquals(activity.getString(R.string.ssn_info_msg), dialogMessage())
        click(activity, R.id.btn_submit)

        idleUntil { PrefUtils.getPageNo(activity) == "4" }
        assertEquals(activity.getString(R.string.professional_info_success_msg), snackbar(activity))
        val cara = StubServer.state.contractor("cara@example.com")!!
        assertEquals(4, cara.prelimStatus)
        assertEquals("123456789", cara.ssnNumber)
        val saved = cara.prelim
        // Booleans and the distance are read back with asString, so a field saved as a string or
        // as a JSON primitive both pass.
        assertEquals(listOf("LTHA", "30", "true", "CA", "true"),
            listOf("lossTypeExpertiseID", "travelDistance", "isWillingRelocate", "relocateState", "isCrawfordEmployee")
                .map { saved.get(it).asString })
        // A checked item without free text is still sent with an empty optionNotes.
        assertEquals("""[{"equipmentTypeID":"ELAD","optionNotes":""},{"equipmentTypeID":"EOTH","optionNotes":"Roof harness"}]""",
            saved.get("equipmentsView").toString())
        // The untouched second software row is sent as well, with its default experience id.
        assertEquals("""[{"softwareKnowledgeTypeID":"SKXA","softwareKnowledgeExpTypeID":"SE13","optionNotes":""},""" +
            """{"softwareKnowledgeTypeID":"SKOT","softwareKnowledgeExpTypeID":"SENO","optionNotes":""}]""",
            saved.get("softwareKnowledgesView").toString())
        assertEquals("""[{"languageTypeID":"LSPA","isSpeak":true}]""", saved.get("languagesView").toString())
        // What steps 1 and 2 saved goes along, read back from the server.
        assertEquals("EXFI", saved.getAsJsonArray("experiencesView")[0].asJsonObject.get("experienceTypeID").asString)
        assertEquals("SSAU", saved.getAsJsonArray("specialitiesView")[0].asJsonObject.get("specialitiesSubTypeID").asString)
        assertEquals("12 Oak St", saved.get("address1").asString)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // Both flags clear the task, so the onboarding screens are no longer on the back stack
        // behind MainActivity.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, main.flags)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun refusesEachMissingAnswerWithItsMessageAndShowsErrors() {
        val activity = open()
        val steps = listOf<Pair<() -> Unit, String>>(
            {} to "Please select Loss type Expertise",
            { check(activity, R.id.rv_loss_type_expertise, "Wind") } to "Please select atleast one ladder",
            { check(activity, R.id.rv_equipment, "Other") } to activity.getString(R.string.others_equipment_error_msg),
            { type(activity, R.id.et_others_equi, "Harness"); software(activity, "Other", "1-3 Years") } to
                activity.getString(R.string.others_software_error_msg),
            { type(activity, R.id.et_others_software, "Symbility") } to
                activity.getString(R.string.please_select_state_relocation_option),
            { click(activity, R.id.rd_btn_state_yes) } to activity.getString(R.string.please_select_state),
            { click(activity, R.id.et_select_state); pick("Texas") } to
                activity.getString(R.string.please_select_crawford_emp_option),
            { click(activity, R.id.rd_btn_crawford_emp_no) } to activity.getString(R.string.please_enter_ssn_number),
            { type(activity, R.id.et_ssn_number, "12345") } to activity.getString(R.string.ssn_number_cannot_less_then_9_digit))
        // Each pass answers, submits and reads the snackbar before going on, so a check that runs
        // out of order fails at its own step.
        for ((answer, message) in steps) {
            answer()
            click(activity, R.id.btn_submit)
            assertEquals(message, snackbar(activity))
        }
        // None of the refused submits may reach the server.
        assertTrue(StubServer.requestsTo("Preliminary/contractor-preliminary").isEmpty())
        // Switching relocation to No hides the state field and clears the state picked earlier.
        click(activity, R.id.rd_btn_state_no)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.et_select_state).visibility)
        assertEquals("", text(activity, R.id.et_select_state))

        type(activity, R.id.et_ssn_number, "123456789")
        // After a 500 the snackbar shows the status text and the progress dialog must be
        // dismissed, not left on screen.
        StubServer.failNext("Preliminary/contractor-preliminary", 500)
        click(activity, R.id.btn_submit)
        assertEquals("Internal Server Error", snackbar(activity))
        assertFalse(activity.dialog.isShowing)
        TestSupport.goOffline()
        click(activity, R.id.btn_submit)
        idleUntil { dialogMessage()?.startsWith("Internet not available") == true }
        // Neither failure advances the stored page or the server status past 3.
        assertEquals("3", PrefUtils.getPageNo(activity))
        assertEquals(3, StubServer.state.contractor("cara@example.com")!!.prelimStatus)
    }

    @Test
    fun adjustersChooseInsuranceDesignationsInsteadOfLadders() {
        // This reseed switches the contractor to the adjuster type before open() signs in, so the
        // screen shows insurance designations instead of ladders.
        StubServer.seed("""{"contractors": [{"email": "cara@example.com", "contractorType": "CTAD"}]}""")
        val activity = open(R.id.rv_insurance_designation)
        assertEquals(View.GONE, activity.findViewById<View>(R.id.rv_equipment).visibility)
        check(activity, R.id.rv_loss_type_expertise, "Hail")
        check(activity, R.id.rv_loss_type_expertise, "Wind")
        click(activity, R.id.btn_submit)
        // With loss types given, the next check for this type asks for a designation rather than a
        // ladder.
        assertEquals("Please select Loss type Insurance Designation", snackbar(activity))
        check(activity, R.id.rv_insurance_designation, "AIC")
        // Choosing "None" unchecks every other designation and disables it, so only None is saved.
        check(activity, R.id.rv_insurance_designation, "None")
        val aic = row(activity, R.id.rv_insurance_designation, "AIC").findViewById<CheckBox>(R.id.checkBox)
        assertFalse(aic.isChecked || aic.isEnabled)
        click(activity, R.id.rd_btn_state_no)
        click(activity, R.id.rd_btn_crawford_emp_no)
        // The dashes are stripped before saving, so the server stores nine digits.
        type(activity, R.id.et_ssn_number, "123-45-6789")
        click(activity, R.id.btn_submit)

        idleUntil { PrefUtils.getPageNo(activity) == "4" }
        val cara = StubServer.state.contractor("cara@example.com")!!
        assertEquals("123456789", cara.ssnNumber)
        // Several loss types are joined into one string with " , ", and answering No leaves
        // relocateState empty.
        assertEquals(listOf("LTHA , LTWI", "IDNO", "", "false"),
            listOf("lossTypeExpertiseID", "insuranceDesignationTypeID", "relocateState", "isCrawfordEmployee")
                .map { cara.prelim.get(it).asString })
        // For this contractor type no equipment key is sent at all.
        assertFalse(cara.prelim.has("equipmentsView"))
        // The request carries the contractor type, which here is the reseeded one.
        assertEquals("CTAD", StubServer.requestsTo("Preliminary/contractor-preliminary").last().json!!.get("contractorType").asString)
    }
}
