/*
 * Starts EditPaymentTaxActivity for a result under the add request code with no extras, unlike the
 * edit listener, which passes the saved fields.
 */
package com.zalroro.contractors.view.activity

import android.content.Intent
import android.view.View

internal class AddPaymentTaxClickListener(private val activity: PaymentTaxActivity) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        val intent = Intent(activity, EditPaymentTaxActivity::class.java)
        activity.startActivityForResult(intent, activity.ADD_PAYMENT_TAX_REQUEST_CODE)
    }
}
