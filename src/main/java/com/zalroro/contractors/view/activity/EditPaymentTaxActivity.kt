/*
 * Collects bank details and, for a US citizen or resident, the tax identity, then posts them as
 * one JSON body. The radio groups report through setUSCitizen, setUSResident and setServiceTypeID,
 * which are the only places those fields change. The account type comes from a lookup that is
 * requested last in onCreate, after any edit extras are read, so the stored accountTypeId can be
 * matched to a name when the lookup arrives. save validates in a fixed order, stops at the first
 * failure and otherwise sends the request behind the progress dialog.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.gson.JsonObject
import com.zalroro.contractors.R
import com.zalroro.contractors.model.payment.LookupsAccountType
import com.zalroro.contractors.utils.EINNumberFormate
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.utils.SsnNumberFormate
import com.zalroro.contractors.utils.showSnackbar
import com.zalroro.contractors.viewmodel.PaymentViewModel

import java.lang.ref.WeakReference

/**
 * Adds the payment and tax details, or edits them when started with is_edit and the current values; returns
 * RESULT_OK once saved. The tax identity is asked only of a US citizen or resident.
 */
class EditPaymentTaxActivity : AppCompatActivity() {

    var dialog: Dialog? = null
    lateinit var view: View
    var isUpdate: Boolean = false
    lateinit var paymentViewModel: PaymentViewModel
    /**
     * Null until a radio button is checked; save rejects the form while either answer is still
     * null.
     */
    private var usCitizen: Boolean? = null
    private var usResident: Boolean? = null
    private var serviceTypeId: String? = null
    private var accountTypeId: String? = null
    /**
     * Empty until the lookup arrives, so the account type dialog has no items before then.
     */
    private var accountTypes: List<LookupsAccountType> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_payment_tax)
        view = findViewById(android.R.id.content)
        dialog = ProgressDialog.progressDialog(this)
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel::class.java)
        paymentViewModel.getInsertPaymentInformationData().observe(this, EditPaymentUpdateResultObserver(this))
        paymentViewModel.getApiErrorData().observe(this, EditPaymentErrorObserver(this))
        paymentViewModel.getAccountTypeLookupsData().observe(this, Observer { list ->
            accountTypes = list ?: ArrayList()
            // When no key matches the stored id, including when no id is stored, the field stays
            // as it is.
            accountTypes.firstOrNull { it.key == accountTypeId }?.let { text(R.id.et_account_type).setText(it.value) }
            dialog!!.dismiss()
        })

        findViewById<RadioGroup>(R.id.rg_us_citizen).setOnCheckedChangeListener(EditPaymentUsCitizenCheckListener(this))
        findViewById<RadioGroup>(R.id.rg_us_resident).setOnCheckedChangeListener(EditPaymentResidentCheckListener(this))
        findViewById<RadioGroup>(R.id.rg_service_type).setOnCheckedChangeListener(EditPaymentServiceTypeCheckListener(this))
        findViewById<View>(R.id.et_account_type).setOnClickListener(EditPaymentShowAccountTypeClickListener(this))
        findViewById<View>(R.id.iv_close).setOnClickListener(EditPaymentCloseClickListener(this))
        findViewById<View>(R.id.btn_save).setOnClickListener { save() }
        // Each formatter holds its field through a WeakReference; save strips the formatting again
        // with digits().
        text(R.id.et_ein).addTextChangedListener(EINNumberFormate(WeakReference(text(R.id.et_ein))))
        text(R.id.et_ssn).addTextChangedListener(SsnNumberFormate(WeakReference(text(R.id.et_ssn))))

        isUpdate = intent.getBooleanExtra("is_edit", false)
        if (isUpdate) {
            // Only the id is kept here; its name fills the field once the lookup observer finds a
            // matching key.
            accountTypeId = intent.getStringExtra("account_type_id")
            text(R.id.et_account_number).setText(intent.getStringExtra("account_number"))
            text(R.id.et_routing_number).setText(intent.getStringExtra("routing_number"))
            text(R.id.et_legal_name).setText(intent.getStringExtra("legal_name"))
            text(R.id.et_ein).setText(intent.getStringExtra("ein_number"))
            text(R.id.et_ssn).setText(intent.getStringExtra("ssn_number"))
            // Checking the buttons runs the listeners, which show the sections that fit.
            findViewById<RadioGroup>(R.id.rg_us_citizen).check(
                if (intent.getBooleanExtra("is_us_citizen", false)) R.id.rd_btn_uscitizen_yes else R.id.rd_btn_uscitizen_no)
            findViewById<RadioGroup>(R.id.rg_us_resident).check(
                if (intent.getBooleanExtra("is_us_resident", false)) R.id.rd_btn_resident_yes else R.id.rd_btn_resident_no)
            // Any value other than the two known codes checks nothing, so serviceTypeId stays null
            // until the user picks one.
            when (intent.getStringExtra("service_type_id")) {
                "PTBS" -> findViewById<RadioGroup>(R.id.rg_service_type).check(R.id.rd_btn_business_service)
                "PTIN" -> findViewById<RadioGroup>(R.id.rg_service_type).check(R.id.rd_btn_IRS_service)
            }
        }

        // Shown in both modes; the lookup observer dismisses it.
        dialog!!.show()
        paymentViewModel.callAccountTypeLookups()
    }

    fun setUSCitizen(value: Boolean) {
        usCitizen = value
    }

    fun setUSResident(value: Boolean) {
        usResident = value
    }

    fun setServiceTypeID(id: String) {
        serviceTypeId = id
    }

    /**
     * The labels come from accountTypes in order, so `which` picks the matching key.
     */
    fun showAccountTypeDialog() {
        AlertDialog.Builder(this)
            .setTitle("Account type")
            .setItems(accountTypes.map { it.value }.toTypedArray()) { _, which ->
                accountTypeId = accountTypes[which].key
                text(R.id.et_account_type).setText(accountTypes[which].value)
            }
            .show()
    }

    private fun text(id: Int): EditText = findViewById(id)

    /**
     * Keeps only digit characters, so a formatted entry such as "123-45-6789" counts as 9 digits.
     */
    private fun digits(id: Int): String = text(id).text.toString().filter { it.isDigit() }

    // Checks in order and shows the first failure; a business also gives its EIN.
    private fun save() {
        // True when at least one answer is yes. For example, citizen no and resident yes gives
        // true, so the tax checks apply.
        val taxed = usCitizen == true || usResident == true
        val error = when {
            usCitizen == null -> "Please tell us whether you are a US citizen"
            usResident == null -> "Please tell us whether you are a US resident"
            accountTypeId == null -> "Please select the account type"
            digits(R.id.et_account_number).isEmpty() -> "Please enter the account number"
            // Needs exactly 9 digits once formatting is stripped; 8 or 10 fail.
            digits(R.id.et_routing_number).length != 9 -> "The routing number must have 9 digits"
            // A `when` stops at the first true branch, so for a non-taxed user this returns no
            // error and none of the tax checks below are run.
            !taxed -> null
            serviceTypeId == null -> "Please select the service type"
            text(R.id.et_legal_name).text.toString().trim().isEmpty() -> "Please enter your legal name"
            // The EIN is checked only for the "PTBS" service type; the SSN below is required for
            // both types.
            serviceTypeId == "PTBS" && digits(R.id.et_ein).length != 9 -> "The EIN must have 9 digits"
            digits(R.id.et_ssn).length != 9 -> "The SSN must have 9 digits"
            else -> null
        }
        if (error != null) {
            showSnackbar(view, error)
            return
        }
        // Validation has passed at this point, so every value read below has already been checked.
        val json = JsonObject()
        json.addProperty("accountNumber", digits(R.id.et_account_number))
        json.addProperty("routingNumber", digits(R.id.et_routing_number))
        json.addProperty("accountTypeID", accountTypeId)
        json.addProperty("isUSCitizen", usCitizen)
        json.addProperty("isUSResident", usResident)
        // For a non-taxed user the tax fields are sent as null even if the form still holds text
        // in them.
        json.addProperty("serviceTypeID", if (taxed) serviceTypeId else null)
        json.addProperty("legalName", if (taxed) text(R.id.et_legal_name).text.toString().trim() else null)
        json.addProperty("ein", if (taxed && serviceTypeId == "PTBS") digits(R.id.et_ein) else null)
        json.addProperty("ssn", if (taxed) digits(R.id.et_ssn) else null)
        dialog!!.show()
        // The dialog shown just above stays up until the update or error observer reacts.
        paymentViewModel.callInsertPaymentInformationApi(json)
    }
}
