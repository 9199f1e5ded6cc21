/*
 * Tests for the payment and tax editor. Answers to the US citizen and US resident questions decide
 * whether the business section or the PDF download section shows. Save checks the answers in a
 * fixed order and shows one message per missing or malformed answer. Only when every check passes
 * does the stub server store payment details under the contractor's settings. The helpers idle the
 * main looper after each click so visibility changes and replies are in place before the
 * assertions run.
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

import stubs.SettingsApi
import stubs.StubServer

@RunWith(RobolectricTestRunner::class)
class EditPaymentTaxActivityTest {

    @Before
    fun setUp() {
        TestSupport.stub(Accounts.seed())
        TestSupport.signIn(Accounts.EMAIL)
    }

    /** The editor as the add button starts it, once the account types have loaded. */
    private fun open(): EditPaymentTaxActivity {
        val activity = Robolectric.buildActivity(EditPaymentTaxActivity::class.java).setup().get()
        // The loading dialog is taken with !!, so it must exist after setup; the form is used only
        // once it has hidden.
        idleUntil { !activity.dialog!!.isShowing }
        return activity
    }

    /**
     * Only VISIBLE counts; both GONE and INVISIBLE give false.
     */
    private fun visible(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun type(activity: Activity, id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)

    /**
     * Fills the bank part: account type Checking, an 8-digit account number, and a routing number
     * of 9 digits, the length the save check requires.
     */
    private fun bankAccount(activity: Activity) {
        click(activity, R.id.et_account_type)
        pick("Checking")
        type(activity, R.id.et_account_number, "12345678")
        type(activity, R.id.et_routing_number, "021000021")
    }

    @Test
    fun asksForTheTaxIdentityOnlyOfAUsCitizenOrResident() {
        val activity = open()
        // Before any radio answer, neither section shows.
        assertFalse(visible(activity, R.id.rl_business) || visible(activity, R.id.rl_download_fill_pdf))
        // Answering no to both questions shows the PDF download section; switching resident to yes
        // swaps it for the business section.
        click(activity, R.id.rd_btn_uscitizen_no)
        click(activity, R.id.rd_btn_resident_no)
        assertTrue(visible(activity, R.id.rl_download_fill_pdf))
        assertFalse(visible(activity, R.id.rl_business))
        click(activity, R.id.rd_btn_resident_yes)
        assertTrue(visible(activity, R.id.rl_business))
        assertFalse(visible(activity, R.id.rl_download_fill_pdf))
        // The business service type shows the EIN field, and the IRS service type hides it again.
        click(activity, R.id.rd_btn_business_service)
        assertTrue(visible(activity, R.id.et_ein))
        click(activity, R.id.rd_btn_IRS_service)
        assertFalse(visible(activity, R.id.et_ein))

        // Neither: the bank account alone is saved.
        click(activity, R.id.rd_btn_resident_no)
        bankAccount(activity)
        click(activity, R.id.btn_save)
        assertEquals("Added Successfully", snackbar(activity))
        val saved = SettingsApi.settings(StubServer.state.contractor(Accounts.EMAIL)!!).payment!!
        // Both stored flags must be false.
        assertEquals(listOf(false, false), listOf(saved.get("isUSCitizen").asBoolean, saved.get("isUSResident").asBoolean))
        // The chain of ?: gives null only when serviceTypeID, ssn and legalName are all missing,
        // so one assertNull checks all three.
        assertNull(saved.get("serviceTypeID") ?: saved.get("ssn") ?: saved.get("legalName"))
    }

    @Test
    fun refusesEachMissingAnswerWithItsMessage() {
        val activity = open()
        // Each step adds one answer on top of the earlier ones, and the save after it must name
        // the next missing or bad answer. The list order is therefore the order in which save
        // checks. For example, routing number 0210 has 4 digits and is refused before the service
        // type is asked for.
        val steps = listOf<Pair<() -> Unit, String>>(
            {} to "Please tell us whether you are a US citizen",
            { click(activity, R.id.rd_btn_uscitizen_yes) } to "Please tell us whether you are a US resident",
            { click(activity, R.id.rd_btn_resident_yes) } to "Please select the account type",
            { click(activity, R.id.et_account_type); pick("Savings") } to "Please enter the account number",
            { type(activity, R.id.et_account_number, "12345678"); type(activity, R.id.et_routing_number, "0210") }
                to "The routing number must have 9 digits",
            { type(activity, R.id.et_routing_number, "021000021") } to "Please select the service type",
            { click(activity, R.id.rd_btn_business_service) } to "Please enter your legal name",
            { type(activity, R.id.et_legal_name, "Bell Adjusting LLC"); type(activity, R.id.et_ein, "1234") }
                to "The EIN must have 9 digits",
            { type(activity, R.id.et_ein, "123456789"); type(activity, R.id.et_ssn, "98765") } to "The SSN must have 9 digits")
        for ((answer, message) in steps) {
            answer()
            click(activity, R.id.btn_save)
            assertEquals(message, snackbar(activity))
        }
        // None of the refused saves may send the payment insert request.
        assertTrue(StubServer.requestsTo("Intacct/Insert-Payment-Information-Intacct").isEmpty())
    }

    @Test
    fun showsAServerErrorAndNoConnection() {
        val activity = open()
        click(activity, R.id.rd_btn_uscitizen_no)
        click(activity, R.id.rd_btn_resident_no)
        bankAccount(activity)
        // Only the next insert request fails, with status 500.
        StubServer.failNext("Intacct/Insert-Payment-Information-Intacct", 500)
        click(activity, R.id.btn_save)
        assertEquals("Internal Server Error", snackbar(activity))
        // The dialog must hide again after the error reply.
        assertFalse(activity.dialog!!.isShowing)

        TestSupport.goOffline()
        click(activity, R.id.btn_save)
        assertEquals("No Internet Connection", snackbar(activity))
        assertFalse(activity.isFinishing)
        // Payment stays null, so neither failed attempt stored anything.
        assertNull(SettingsApi.settings(StubServer.state.contractor(Accounts.EMAIL)!!).payment)
    }
}
