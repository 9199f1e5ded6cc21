/*
 * Opens EditPaymentTaxActivity in edit mode for a result, copying the payment and tax values
 * currently held on PaymentTaxActivity into intent extras.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

internal class EditPaymentTaxClickListener(private val activity: PaymentTaxActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, EditPaymentTaxActivity::class.java)
        // Extras are looked up by these string keys, so the receiving activity must use the same
        // names; a mismatched key simply yields a missing extra.
        intent.putExtra("is_edit", true)
        intent.putExtra("account_number", activity.accountNumber)
        intent.putExtra("routing_number", activity.routingNumber)
        intent.putExtra("account_type_id", activity.accountTypeId)
        intent.putExtra("is_us_citizen", activity.isUSCitizen)
        intent.putExtra("is_us_resident", activity.isUSResident)
        intent.putExtra("service_type_id", activity.serviceTypeID)
        intent.putExtra("ein_number", activity.einNumber)
        intent.putExtra("ssn_number", activity.ssnNumber)
        intent.putExtra("legal_name", activity.legalName)
        // These values are set by PaymentDetailObserver, so a click before the detail arrives
        // sends the activity's earlier values.
        activity.startActivityForResult(intent, activity.EDIT_PAYMENT_TAX_REQUEST_CODE)
    }
}
