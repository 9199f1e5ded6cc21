/*
 * Exercises the payment and tax screens end to end under Robolectric. The summary screen starts
 * the editor; the test fills and saves the editor, then hands its result back to the summary. It
 * checks both the payment record the stub server stores and what the summary then shows. setUp
 * seeds the Accounts fixture and signs in its contractor before any screen opens; open waits for
 * the loading dialog to close, and save waits out the editor's delayed finish.
 */
package com.zalroro.contractors.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RadioButton

import com.google.gson.JsonParser
import com.zalroro.contractors.R
import com.zalroro.contractors.TestSupport
import com.zalroro.contractors.TestSupport.idleUntil
import com.zalroro.contractors.TestSupport.snackbar
import com.zalroro.contractors.view.activity.Onboarding.pick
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
class PaymentTaxActivityTest {

    @Before
    fun setUp() {
        TestSupport.stub(Accounts.seed())
        TestSupport.signIn(Accounts.EMAIL)
    }

    private fun open(): PaymentTaxActivity {
        // As Settings' Payment & tax starts it.
        val activity = Robolectric.buildActivity(PaymentTaxActivity::class.java,
            Intent(TestSupport.context, PaymentTaxActivity::class.java)).setup().get()
        // The screen loads its details behind a progress dialog, and the panels shown are not
        // final until that dialog hides.
        idleUntil { !activity.dialog.isShowing }
        return activity
    }

    private fun visible(activity: Activity, id: Int) = activity.findViewById<View>(id).visibility == View.VISIBLE

    private fun click(activity: Activity, id: Int) = activity.findViewById<View>(id).performClick()

    private fun type(activity: Activity, id: Int, value: String) = activity.findViewById<EditText>(id).setText(value)

    /**
     * Reads back the payment record the stub server holds for the contractor; the !! fails if
     * nothing has been saved.
     */
    private fun saved() = SettingsApi.settings(StubServer.state.contractor(Accounts.EMAIL)!!).payment!!

    /** Saves and waits until the editor has closed itself with RESULT_OK after its message. */
    private fun save(edit: EditPaymentTaxActivity, message: String) {
        click(edit, R.id.btn_save)
        // The snackbar and RESULT_OK are set at once, but the editor finishes only after a delay,
        // so the looper is advanced two seconds before isFinishing is checked.
        assertEquals(message, snackbar(edit))
        assertEquals(Activity.RESULT_OK, shadowOf(edit).resultCode)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(edit.isFinishing)
    }

    @Test
    fun addsThenEditsTheDetailsOfANewContractor() {
        val payment = open()
        // A contractor without details sees only the add panel, not the payment or tax panels.
        assertTrue(visible(payment, R.id.rl_add_tax_payment_info))
        assertFalse(visible(payment, R.id.rl_payment) || visible(payment, R.id.rl_tax))

        click(payment, R.id.btn_add_payment_tax)
        val add = TestSupport.startNext(payment, EditPaymentTaxActivity::class.java)
        idleUntil { !add.dialog!!.isShowing }
        click(add, R.id.rd_btn_uscitizen_yes)
        click(add, R.id.rd_btn_resident_no)
        click(add, R.id.et_account_type)
        pick("Checking")
        type(add, R.id.et_account_number, "12345678")
        type(add, R.id.et_routing_number, "021000021")
        click(add, R.id.rd_btn_business_service)
        type(add, R.id.et_legal_name, "Bell Adjusting LLC")
        type(add, R.id.et_ein, "123456789")
        type(add, R.id.et_ssn, "987654321")
        // The fields format as typed: nine EIN digits show as 12-3456789 and nine SSN digits as
        // 987-65-4321, while the saved record keeps the bare digits.
        assertEquals(listOf("12-3456789", "987-65-4321"), listOf(text(add, R.id.et_ein), text(add, R.id.et_ssn)))
        save(add, "Added Successfully")
        // JsonElement equality compares members regardless of their order, so the whole saved
        // record must match exactly; picking Checking is stored as ATCH and the business service
        // as PTBS.
        assertEquals(JsonParser.parseString("""{"accountNumber":"12345678","routingNumber":"021000021","accountTypeID":"ATCH","isUSCitizen":true,""" +
            """"isUSResident":false,"serviceTypeID":"PTBS","legalName":"Bell Adjusting LLC","ein":"123456789","ssn":"987654321"}"""),
            saved())

        TestSupport.returnResult(payment, add)
        idleUntil { visible(payment, R.id.rl_payment) }
        assertFalse(visible(payment, R.id.rl_add_tax_payment_info))
        // The summary masks the account number to its last four digits and the SSN to XXX-XX plus
        // its last four, but shows the formatted EIN in full.
        assertEquals(listOf("Checking", "XXXX5678", "021000021", "Yes", "No", "Business", "Bell Adjusting LLC", "12-3456789",
            "XXX-XX-4321"),
            listOf(R.id.tv_account_type, R.id.tv_account_number, R.id.tv_routing_number, R.id.tv_us_citizen, R.id.tv_us_resident,
                R.id.tv_service_type, R.id.tv_legal_name, R.id.tv_ein, R.id.tv_ssn).map { text(payment, it) })

        click(payment, R.id.iv_edit_payment_tax)
        val edit = TestSupport.startNext(payment, EditPaymentTaxActivity::class.java)
        idleUntil { !edit.dialog!!.isShowing }
        // The editor reopens with the saved answers checked and each saved value, formatted, in
        // its field.
        assertTrue(listOf(R.id.rd_btn_uscitizen_yes, R.id.rd_btn_resident_no, R.id.rd_btn_business_service)
            .all { edit.findViewById<RadioButton>(it).isChecked })
        assertEquals(listOf("Checking", "12345678", "021000021", "Bell Adjusting LLC", "12-3456789", "987-65-4321"),
            listOf(R.id.et_account_type, R.id.et_account_number, R.id.et_routing_number, R.id.et_legal_name, R.id.et_ein,
                R.id.et_ssn).map { text(edit, it) })
        click(edit, R.id.rd_btn_IRS_service)
        // Choosing the IRS service hides the EIN field; the saved record then has no ein member,
        // so get returns null.
        assertFalse(visible(edit, R.id.et_ein))
        click(edit, R.id.et_account_type)
        pick("Savings")
        save(edit, "Updated Successfully")
        assertEquals(listOf("ATSV", "PTIN", null), listOf("accountTypeID", "serviceTypeID", "ein").map { saved().get(it)?.asString })

        TestSupport.returnResult(payment, edit)
        idleUntil { text(payment, R.id.tv_service_type) == "Individual (IRS)" }
        // With no EIN saved, the summary shows an empty EIN text.
        assertEquals(listOf("Savings", ""), listOf(text(payment, R.id.tv_account_type), text(payment, R.id.tv_ein)))
    }

    @Test
    fun showsAServerError() {
        // The next call to payment-details answers 500, so the screen shows the status text, hides
        // its progress dialog and never shows its main layout.
        StubServer.failNext("Payment/payment-details", 500)
        val activity = Robolectric.buildActivity(PaymentTaxActivity::class.java).setup().get()
        assertEquals("Internal Server Error", snackbar(activity))
        assertFalse(activity.dialog.isShowing)
        assertFalse(visible(activity, R.id.main_layout_payment_tax))
    }
}
