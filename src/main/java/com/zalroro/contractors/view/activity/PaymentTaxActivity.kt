/*
 * Shows the contractor's saved bank account and tax details in masked form, or leaves the add
 * panel up for a new contractor. Loading is chained: onCreate shows the progress dialog and
 * requests the account-type lookup, whose observer stores the list and then requests the payment
 * details, so the type name can be resolved when setData runs. Payment-detail and error data go to
 * separate observer classes, and setData reads the fields held here. Returning from the add or
 * edit screen with RESULT_OK requests the details again.
 */
package com.zalroro.contractors.view.activity

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.zalroro.contractors.R
import com.zalroro.contractors.model.payment.GetPaymentDetail
import com.zalroro.contractors.model.payment.LookupsAccountType
import com.zalroro.contractors.utils.ProgressDialog
import com.zalroro.contractors.viewmodel.PaymentViewModel

/** The contractor's bank account and tax details, or the panel that adds them. */
class PaymentTaxActivity : AppCompatActivity() {

    /**
     * onActivityResult reloads the details only for results that carry this code or the edit code.
     */
    val ADD_PAYMENT_TAX_REQUEST_CODE = 3001
    val EDIT_PAYMENT_TAX_REQUEST_CODE = 3002

    lateinit var dialog: Dialog
    lateinit var paymentViewModel: PaymentViewModel
    /**
     * It must be assigned before setData runs, since setData reads it first.
     */
    lateinit var paymentDetailResponse: GetPaymentDetail
    var accountNumber: String? = null
    var routingNumber: String? = null
    var accountTypeId: String? = null
    var isUSCitizen: Boolean = false
    var isUSResident: Boolean = false
    var legalName: String? = null
    var einNumber: String? = null
    var ssnNumber: String? = null
    var serviceTypeID: String? = null
    /**
     * This list is empty until the lookup arrives; setData uses it to turn accountTypeId into a
     * display name.
     */
    private var accountTypes: List<LookupsAccountType> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment_tax)
        dialog = ProgressDialog.progressDialog(this)
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        // The toolbar has to be installed on the line above, or supportActionBar is null here.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        paymentViewModel = ViewModelProviders.of(this).get(PaymentViewModel::class.java)
        paymentViewModel.getPaymentDetailData().observe(this, PaymentDetailObserver(this))
        paymentViewModel.getApiErrorData().observe(this, PaymentTaxErrorObserver(this))
        // The account types name the stored type; the details load after them.
        paymentViewModel.getAccountTypeLookupsData().observe(this, Observer { list ->
            accountTypes = list ?: ArrayList()
            // Every emission of the lookup list, not only the first, requests the details again.
            paymentViewModel.callPaymentDetailApi()
        })
        findViewById<View>(R.id.btn_add_payment_tax).setOnClickListener(AddPaymentTaxClickListener(this))
        findViewById<View>(R.id.iv_edit_payment_tax).setOnClickListener(EditPaymentTaxClickListener(this))

        dialog.show()
        paymentViewModel.callAccountTypeLookups()
    }

    // A new contractor keeps the add panel that PaymentDetailObserver showed.
    fun setData() {
        if (paymentDetailResponse.isNewUser == true) return
        findViewById<View>(R.id.rl_add_tax_payment_info).visibility = View.GONE
        findViewById<View>(R.id.rl_payment).visibility = View.VISIBLE
        findViewById<View>(R.id.rl_tax).visibility = View.VISIBLE
        findViewById<View>(R.id.main_layout_payment_tax).visibility = View.VISIBLE
        // When no key matches, as before any lookup has loaded, the raw ID is shown instead.
        setText(R.id.tv_account_type, accountTypes.firstOrNull { it.key == accountTypeId }?.value ?: accountTypeId)
        // Only the last four digits show: "123456789" becomes "XXXX6789"; a shorter value is kept
        // whole after the prefix.
        setText(R.id.tv_account_number, accountNumber?.let { "XXXX" + it.takeLast(4) })
        setText(R.id.tv_routing_number, routingNumber)
        setText(R.id.tv_us_citizen, if (isUSCitizen) "Yes" else "No")
        setText(R.id.tv_us_resident, if (isUSResident) "Yes" else "No")
        // Any other code, or null, sets null, which empties the field.
        setText(R.id.tv_service_type, when (serviceTypeID) { "PTBS" -> "Business"; "PTIN" -> "Individual (IRS)"; else -> null })
        setText(R.id.tv_legal_name, legalName)
        // A dash follows the first two digits: "123456789" becomes "12-3456789"; two characters or
        // fewer give null and an empty field.
        setText(R.id.tv_ein, einNumber?.takeIf { it.length > 2 }?.let { it.take(2) + "-" + it.drop(2) })
        // The same last-four masking as the account number, in the SSN pattern, e.g.
        // "XXX-XX-6789".
        setText(R.id.tv_ssn, ssnNumber?.let { "XXX-XX-" + it.takeLast(4) })
        dialog.dismiss()
    }

    private fun setText(id: Int, text: String?) {
        findViewById<TextView>(id).text = text
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK &&
            (requestCode == ADD_PAYMENT_TAX_REQUEST_CODE || requestCode == EDIT_PAYMENT_TAX_REQUEST_CODE)) {
            dialog.show()
            paymentViewModel.callPaymentDetailApi()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // The toolbar's up arrow behaves exactly like the back button.
        onBackPressed()
        return true
    }
}
